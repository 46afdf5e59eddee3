/*
 * Handles the server's email-availability reply during sign-up. Only a reply with status true and
 * an isEmailValid key changes state. True allows submitting. False blocks submitting, marks the
 * email field with the already-exists error, clears the password and records a sign-up failure
 * event with the reason and the entered username.
 */
package app.account.ui;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.net.upload.CachedApiService;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.ContinuousCareSignUp;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpEmailResponseListener
implements CachedApiService.CacheCallback {
    public final ContinuousCareSignUp signUp;

    @Override
    public void responseFromCache(String response) {
    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A reply with status false or without isEmailValid leaves canSubmit as it was, and
            // text that does not parse is only logged.
            if (json.has("status") && json.optBoolean("status") && json.has("isEmailValid")) {
                if (json.optBoolean("isEmailValid")) {
                    this.signUp.canSubmit = true;
                } else {
                    this.signUp.canSubmit = false;
                    this.signUp.emailInput.setValidateResult(false, this.signUp.getResources().getString(R.string.error_text_email_error_exists));
                    // SignUpFocusListener also clears the password when the email field gains
                    // focus.
                    this.signUp.passwordInput.setText("");
                    AnalyticsHelper.EventPayload event = this.signUp.trackWithProperties(AnalyticsEvent.EVENT_SIGN_UP_FAILURE);
                    String reason = this.signUp.getString(R.string.error_text_email_error_exists);
                    event.properties.put("reason", reason);
                    String username = this.signUp.emailInput.getText().toString().trim();
                    event.properties.put("username", username);
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String response) {
    }

    public SignUpEmailResponseListener(ContinuousCareSignUp continuousCareSignUp) {
        this.signUp = continuousCareSignUp;
    }
}
