/*
 * On click, posts an empty JSON body to the delete-account reminder endpoint and hands the reply
 * to AccountDeleteReminderListener.
 */
package app.account.settings.listeners;

import android.view.View;

import app.config.ApiEndpoints;
import app.net.upload.ApiService;

import com.privonex.health.hppatient.modules.settings.ui.MyAccountSettings;

public class ResendVerificationClickListener implements View.OnClickListener {

    public final MyAccountSettings settings;

    public ResendVerificationClickListener(MyAccountSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        // This shares the screen's shouldRefresh flag with the delete request. Clearing it first
        // blocks more taps, and this class never sets it back to true.
        if (settings.shouldRefresh) {
            settings.shouldRefresh = false;
            ApiService service = new ApiService(ApiEndpoints.sendDeleteAccountReminderUrl, false, settings.progressView);
            String[] tags = new String[]{};
            Object[] values = new Object[]{};
            service.postJson(settings.getApplicationContext(), tags, values, 1, new AccountDeleteReminderListener(settings));
        }
    }
}
