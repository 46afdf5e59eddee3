/*
 * Handles the live response to a request made from the account settings screen. On a true status
 * it opens the email change dialog, hides the email edit area, shows the email text and change
 * button, and clears the email input.
 */
package app.account.settings.listeners;

import android.view.View;

import app.net.upload.CachedApiService;

import com.privonex.health.hppatient.modules.settings.ui.MyAccountSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneVerifiedCallback implements CachedApiService.CacheCallback {
    public final MyAccountSettings settings;

    public PhoneVerifiedCallback(MyAccountSettings settings) {
        this.settings = settings;
    }

    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String response) {

        try {
            JSONObject responseJson = new JSONObject(response);
            // Status is true only when the key is present and reads as true. Otherwise nothing on
            // screen changes.
            boolean status = responseJson.has("status") && responseJson.optBoolean("status");
            if (status) {
                // The dialog is requested before the email views are switched back. Cached and
                // error responses do nothing.
                settings.showEmailChangeDialog();
                settings.emailChangeLayout.setVisibility(View.GONE);
                settings.emailContentEditText.setVisibility(View.GONE);
                settings.emailContentText.setVisibility(View.VISIBLE);
                settings.emailChangeButton.setVisibility(View.VISIBLE);
                settings.emailContentEditText.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String response) {

    }
}
