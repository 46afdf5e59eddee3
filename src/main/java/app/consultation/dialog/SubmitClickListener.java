/*
 * Handles the invite-doctor submit. While the dialog's valid flag is set, it checks the email,
 * name and phone in turn and marks the first bad field. Otherwise it posts the doctor's name,
 * email and phone with the user's auth token to the invite endpoint. The reply goes to
 * InviteDoctorResponseHandler, with InviteDoctorErrorHandler attached to the holder that handler
 * is given.
 */
package app.consultation.dialog;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;

import app.config.ApiEndpoints;
import app.doctor.invite.InviteDoctorHolder;
import app.doctor.invite.InviteDoctorResponseHandler;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

public class SubmitClickListener implements View.OnClickListener {
    public final InviteDoctorDialog dialog;

    public SubmitClickListener(InviteDoctorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // When valid is false the tap does nothing.
        if (dialog.valid) {
            String error = null;
            FloatingEditText errorField = null;
            // Checks run in this order and stop at the first failure, so only one error is shown
            // per tap.
            if (AppUtils.isEditTextEmpty(dialog.emailField)) {
                errorField = dialog.emailField;
                error = dialog.activity.getResources().getString(R.string.error_text_email_error_empty);
            } else if (!AppUtils.isValidEmail(dialog.emailField.getText().toString())) {
                errorField = dialog.emailField;
                error = dialog.activity.getResources().getString(R.string.error_text_email_error);
            } else if (AppUtils.isEditTextEmpty(dialog.doctorNameField)) {
                errorField = dialog.doctorNameField;
                error = dialog.activity.getResources().getString(R.string.error_text_name_field_empty);
            } else if (AppUtils.isEditTextEmpty(dialog.phoneField)) {
                errorField = dialog.phoneField;
                error = dialog.activity.getResources().getString(R.string.error_text_mandatory_field);
            } else if (!AppUtils.isValidPhoneNumber(dialog.phoneField.getText().toString())) {
                errorField = dialog.phoneField;
                error = dialog.activity.getString(R.string.error_text_mobile_error_length);
            }
            if (error != null) {
                errorField.setValidateResult(false, error);
                return;
            }

            /*API call Start */
            dialog.valid = false;
            // valid was cleared just above, so further taps are ignored while it stays false.
            // These values line up with the keys in the post call, and the phone is the country
            // code, a space and the number, e.g. +44 and 12345 give "+44 12345".
            String[] jsonVal = {dialog.doctorNameField.getText().toString(), dialog.emailField.getText().toString(), dialog.countryCodeDropDown.getText() + " " + dialog.phoneField.getText().toString(), ContinuousCarePrefs.getUserAuthToken(dialog.activity)};
            InviteDoctorHolder holder = new InviteDoctorHolder();
            CachedApiService service = new CachedApiService(
                    dialog.activity,
                    ApiEndpoints.inviteDoctorUrl,
                    false,
                    dialog.activity.getProgressViewLayout()
            );
            // Set before posting so the response handler gets the error listener along with the
            // holder.
            holder.listener = new InviteDoctorErrorHandler(dialog);
            service.post(
                    new String[]{"doctorName", "doctorEmail", "doctorPhone", "token"},
                    jsonVal,
                    1,
                    new InviteDoctorResponseHandler(holder, dialog.activity, "DIALOG")
            );
        }
    }
}
