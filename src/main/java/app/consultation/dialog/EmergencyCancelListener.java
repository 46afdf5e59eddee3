/*
 * Cancel-button handler for the emergency dialog; it only dismisses, so no call is started.
 */
package app.consultation.dialog;

import android.view.View;

public class EmergencyCancelListener implements View.OnClickListener
{
    public final EmergencyDialog  dialog;

    public EmergencyCancelListener(EmergencyDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) 
    {
        dialog.dismiss();         
    }
}
