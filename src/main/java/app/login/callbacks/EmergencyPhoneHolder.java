package app.login.callbacks;

import app.consultation.dialog.EmergencyDialog;

/**
 * The emergency dialog's callback: OK asks it to start the call to the shown number.
 */
public interface EmergencyPhoneHolder extends EmergencyDialog.EmergencyCallback {
    /**
     * Takes no arguments, so the implementer must already hold the number to call.
     */
    void callStart();
}
