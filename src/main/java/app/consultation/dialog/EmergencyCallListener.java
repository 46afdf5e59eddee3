/*
 * OK-button handler for the emergency dialog; it casts the dialog's callback to
 * EmergencyPhoneHolder, so any other callback type fails with ClassCastException.
 */
package app.consultation.dialog;

import android.view.View;

import app.login.callbacks.EmergencyPhoneHolder;

public class EmergencyCallListener implements View.OnClickListener
{
    public final EmergencyDialog  dialog;

    public EmergencyCallListener(EmergencyDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) 
    {
        // Opens the phone dialer with the holder's emergency number
        ((EmergencyPhoneHolder)dialog.callback).callStart();
        // Dismisses only after callStart returns.
        dialog.dismiss();         
    }
}
