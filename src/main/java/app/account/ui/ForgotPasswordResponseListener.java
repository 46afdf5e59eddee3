/*
 * Handles the server's reply to a forgot-password request. A live JSON reply with status true
 * opens the reset dialog. Status false or a live error sets canSubmit to true, so the form can be
 * sent again.
 */
package app.account.ui;

import app.net.upload.CachedApiService;

import com.privonex.health.hppatient.home.ContinuousCareForgotPassword;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordResponseListener
implements CachedApiService.CacheCallback {
    public final ContinuousCareForgotPassword password;

    @Override
    public void responseFromCache(String response) {
    }

    @Override
    public void responseFromLive(String response) {
        try {
            // A reply without a status key changes nothing, and text that does not parse is only
            // logged, leaving canSubmit as it was.
            JSONObject json = new JSONObject(response);
            if (json.has("status")) {
                if (json.optBoolean("status")) {
                    this.password.showResetDialog();
                } else {
                    this.password.canSubmit = true;
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String response) {
        this.password.canSubmit = true;
    }

    public ForgotPasswordResponseListener(ContinuousCareForgotPassword continuousCareForgotPassword) {
        this.password = continuousCareForgotPassword;
    }
}
