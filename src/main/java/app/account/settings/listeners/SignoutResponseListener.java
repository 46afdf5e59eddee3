/*
 * Reacts to a live server reply for MyAccountSettings. When the JSON has a true status, it calls
 * signout and then clears the old, new and repeated password fields; cached and error replies are
 * ignored.
 */
package app.account.settings.listeners;

import app.net.upload.CachedApiService;

import com.privonex.health.hppatient.modules.settings.ui.MyAccountSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class SignoutResponseListener implements CachedApiService.CacheCallback {

    public final MyAccountSettings settings;

    public SignoutResponseListener(MyAccountSettings settings) {
        this.settings = settings;
    }

    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLiveError(String response) {

    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            // Checking has and then optBoolean means a missing or false status does nothing, and
            // unparsable JSON is only logged.
            if (responseObject.has("status") && responseObject.optBoolean("status")) {
                settings.signout(1901);
                settings.oldPasswordEditText.setText("");
                settings.newPasswordEditText.setText("");
                settings.reNewPasswordEditText.setText("");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
