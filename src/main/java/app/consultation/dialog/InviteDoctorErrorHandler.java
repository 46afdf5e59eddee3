/*
 * Turns a field-error array from an invite-doctor request into messages on the invite dialog's
 * fields, or closes the dialog on success.
 */
package app.consultation.dialog;

import org.json.JSONArray;
import org.json.JSONObject;

import app.doctor.invite.InviteDoctorHolder;

public class InviteDoctorErrorHandler implements InviteDoctorHolder.InviteDoctorListener {
    public final InviteDoctorDialog inviteDialog;

    public InviteDoctorErrorHandler(InviteDoctorDialog inviteDoctorDialog) {

        this.inviteDialog = inviteDoctorDialog;
    }

    public void showFieldErrors(JSONArray arr) {
        // A null or empty array counts as success: the dialog's listener hears positiveClicked, if
        // one is set, and the dialog closes.
        if (arr == null || arr.length() == 0) {
            this.inviteDialog.valid = true;
            if (this.inviteDialog.listener != null) {
                this.inviteDialog.listener.positiveClicked();
            }
            this.inviteDialog.dismiss();
            return;
        }
        for (int i = 0; i < arr.length(); i++) {
            JSONObject json = arr.optJSONObject(i);
            // Field names match case-insensitively; entries naming any other field are skipped,
            // and each shown message comes from the entry's message key.
            if ("doctorName".equalsIgnoreCase(json.optString("field"))) {
                this.inviteDialog.doctorNameField.setValidateResult(false, json.optString("message"));
            } else if ("doctorEmail".equalsIgnoreCase(json.optString("field"))) {
                this.inviteDialog.emailField.setValidateResult(false, json.optString("message"));
            } else if ("doctorPhone".equalsIgnoreCase(json.optString("field"))) {
                this.inviteDialog.phoneField.setValidateResult(false, json.optString("message"));
            }
        }
        // valid ends true on both paths.
        resetValidity();
    }

    public void resetValidity() {
        this.inviteDialog.valid = true;
    }
}
