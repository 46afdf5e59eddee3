/*
 * Handles the reply to a delete-reminder request on MyAccountSettings the same way as the delete
 * reply, except for the toast text. Both outcomes set shouldRefresh, and success also shows the
 * reminder layout and hides the delete layout.
 */
package app.account.settings.listeners;

import android.view.View;
import android.widget.Toast;

import app.net.upload.ApiService;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.settings.ui.MyAccountSettings;

public class AccountDeleteReminderListener implements ApiService.ResponseCallback {
    public final MyAccountSettings settings;

    public AccountDeleteReminderListener(MyAccountSettings settings) {
        this.settings = settings;
    }

    @Override
    public void responseSuccess(String responseString) {
       settings.shouldRefresh = true;
        AppUtils.showCustomToast(settings, settings.getResources().getString(R.string.account_delete_msg_reminder), Toast.LENGTH_SHORT);
        settings.reminderDeleteLayout.setVisibility(View.VISIBLE);
        settings.deleteLayout.setVisibility(View.GONE);



    }
    @Override
    public void responseFailure(com.android.volley.VolleyError error) {
        // Failure changes nothing on screen; it only raises the refresh flag.
        settings.shouldRefresh = true;
        String errorMessage="failureResponse"+error;

    }

}
