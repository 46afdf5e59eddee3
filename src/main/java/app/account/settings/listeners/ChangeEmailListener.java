/*
 * Toolbar listener for the change-email screen: back finishes the activity, and the menu action
 * checks the new email and password and then posts the change. Checking stops at the first failing
 * rule and marks only that field. The activity's pending flag blocks a second post; it is set here
 * just before posting and cleared by ChangeEmailResponseListener when a reply or error comes back.
 */
package app.account.settings.listeners;

import android.widget.Toast;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.profile2.ProfileHolder;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.settings.ui.ChangeEmailWithPasswordActivity;

public class ChangeEmailListener implements ToolbarController.ToolbarListener {
    public final ChangeEmailWithPasswordActivity activity;

    public ChangeEmailListener(ChangeEmailWithPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        this.activity.finish();
    }

    @Override
    public void onSearchSubmit(String query) {
        // Intentionally left empty
    }

    @Override
    public void onMenuItemClick() {
        // Intentionally left empty
    }

    @Override
    public void onMenuClick() {

        // While a request is in flight, pressing the menu again only shows a toast.
        if (!activity.pending) {
            AppUtils.hideKeyboard(activity);
            String existingEmail = "";
            // Both fields' old errors are cleared first, so a message from an earlier attempt does
            // not stay when this attempt fails on another rule.
            activity.emailField.setError("");
            activity.passwordField.setValidateResult(true, "");

            String newEmail = activity.emailField.getText().toString().trim();
            // If reading the profile fails, existingEmail stays the empty string, and the
            // same-email check below then cannot match any entry that is not blank after trimming.
            try {
                if (ProfileHolder.instance.profile.getProfileInfo() != null) {
                    existingEmail = ProfileHolder.instance.profile.getProfileInfo().getUsername();
                }
            } catch (Exception ignore) {
            }
            // The length check uses the untrimmed text. For example, "a@bc" (4 chars) gets the
            // range error before its format is checked, while a 5-char entry goes on to the next
            // rules.
            if (!AppUtils.isEditTextEmpty(activity.emailField.getEditText()) &&
                    activity.emailField.getText().length() <= 4) {
                activity.emailField.setError(activity.getResources().getString(R.string.email_expected_range));
            } else if (AppUtils.isEditTextEmpty(activity.emailField.getEditText())) {
                activity.emailField.setError(activity.getString(R.string.error_text_email_error_empty));
                activity.emailField.requestFocus();
            } else if (!AppUtils.isEditTextEmpty(activity.emailField.getEditText()) && existingEmail.trim().equals(newEmail.trim())) {
                activity.emailField.setError(activity.getString(R.string.error_old_email_error));
                activity.emailField.requestFocus();
            } else if (!AppUtils.isValidEmail(activity.emailField.getText().toString().trim())) {
                activity.emailField.setError(activity.getString(R.string.error_text_email_error));
                activity.emailField.requestFocus();
            } else {
                if (AppUtils.isEditTextEmpty(activity.passwordField)) {
                    activity.passwordField.setValidateResult(false, activity.getString(R.string.error_text_password_error_empty));
                    activity.passwordField.requestFocus();
                } else {
                    activity.pending = true;
                    // Names and values pair by position, so the two arrays must keep the same
                    // order and length.
                    String[] name = {"newEmail", "password", "token", "organizationId"};
                    String[] value = {activity.emailField.getText().toString().trim(), StringUtils.getText(activity.passwordField), ContinuousCarePrefs.getUserAuthToken(activity),
                            ContinuousCarePrefs.getOrganizationId(activity)};
                    new CachedApiService(activity, ApiEndpoints.changeEmailWithPasswordUrl, false, activity.progressViewLayout).post(name, value, 1, new ChangeEmailResponseListener(activity));
                }
            }
        } else {
            AppUtils.showCustomToast(activity, activity.getString(R.string.info_server_call_in_progress), Toast.LENGTH_SHORT);
        }
    }
}
