/*
 * Cancel-button handler for the consultation dialog; it only dismisses, so the callback's
 * onConfirm is never called.
 */
package app.consultation.dialog;

import android.view.View;

public class ConsultationCancelListener implements View.OnClickListener
{
    public final ConsultationDialog  dialog;

    public ConsultationCancelListener(ConsultationDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) 
    {
        dialog.dismiss();         
    }

}
