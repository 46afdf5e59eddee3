/*
 * Handles the confirm dialog's buttons on the account settings screen. A positive click with a
 * non-empty action posts a delete-account request, and the screen's shouldRefresh flag guards it.
 * The negative click does nothing.
 */
package app.account.settings.listeners;

import app.config.ApiEndpoints;
import app.consultation.dialog.FourViewDialog;
import app.net.upload.ApiService;

import com.privonex.health.hppatient.modules.settings.ui.MyAccountSettings;

public class ConfirmActionDialogListener implements FourViewDialog.ActionListener {

    public final MyAccountSettings settings;
    public final String action;

    public ConfirmActionDialogListener(MyAccountSettings settings, String action) {

        this.settings = settings;
        this.action = action;
    }

    @Override
    public void positiveClicked() {
        if (!action.equalsIgnoreCase("")) {
            // shouldRefresh is cleared before posting so that a second tap cannot post again. This
            // class never sets it back to true.
            if (settings.shouldRefresh) {
                settings.shouldRefresh = false;
                ApiService service = new ApiService(ApiEndpoints.deleteAccountUrl, false, settings.progressView);
                String[] tags = new String[]{};
                Object[] values = new Object[]{};
                // Posts an empty JSON body, and AccountDeleteListener receives the response
                // together with the settings screen.
                service.postJson(settings, tags, values, 1, new AccountDeleteListener(settings));
            }
        }
    }

    @Override
    public void negativeClicked() {

    }
}
