/*
 * Handles the reply to an account-delete request on MyAccountSettings. Either outcome marks the
 * screen for refresh, and only success shows a toast and swaps the delete layout for the reminder
 * layout.
 */
package app.account.settings.listeners;

import android.view.View;
import android.widget.Toast;

import app.net.upload.ApiService;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.settings.ui.MyAccountSettings;

public class AccountDeleteListener implements ApiService.ResponseCallback {

    public final MyAccountSettings settings;

    public AccountDeleteListener(MyAccountSettings settings) {
        this.settings = settings;
    }

    @Override
    public void responseSuccess(String responseString) {
        // This is set first, so the refresh flag is raised on success just as it is in
        // responseFailure.
        settings.shouldRefresh = true;
        AppUtils.showCustomToast(settings, settings.getResources().getString(R.string.account_delete_msg), Toast.LENGTH_SHORT);
        settings.reminderDeleteLayout.setVisibility(View.VISIBLE);
        settings.deleteLayout.setVisibility(View.GONE);


    }



    @Override
    public void responseFailure(com.android.volley.VolleyError error) {
        settings.shouldRefresh = true;
        String errorMessage="failureResponse"+error;

    }

}
