/*
 * Handles the live response to a phone-number change made on the account settings screen. On a
 * true status it shows a success toast, switches the phone area from edit mode back to display
 * mode, clears the input and reloads the account info. Cached and error responses are ignored.
 */
package app.account.settings.listeners;

import android.view.View;
import android.widget.Toast;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.settings.ui.MyAccountSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneChangeCallback implements CachedApiService.CacheCallback {

    public final MyAccountSettings settings;

    public PhoneChangeCallback(MyAccountSettings settings) {
        this.settings = settings;
    }

    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // A missing status, or one that is not read as true, counts as failure, and on failure
            // the user sees nothing.
            boolean status = responseJson.has("status") && responseJson.optBoolean("status");
            if (status) {
                AppUtils.showCustomToast(settings, settings.getString(R.string.settings_phone_no_change_success),
                        Toast.LENGTH_SHORT);
                settings.mobileNoLabelLayout.setVisibility(View.GONE);
                settings.mobileNoChangeLayout.setVisibility(View.GONE);
                settings.mobileNoChangeButton.setVisibility(View.VISIBLE);
                settings.mobileNoContentText.setVisibility(View.VISIBLE);
                settings.phoneNoEditText.setText("");
                settings.loadAccountInfo();
            }
        } catch (JSONException e) {
            // Response text that cannot be parsed is only logged, and the screen stays in edit
            // mode.
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String response) {

    }
}
