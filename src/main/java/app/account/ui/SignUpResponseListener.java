/*
 * Handles the server's answer to the sign-up request. Only a true status that also reports
 * isEmailValid as false is acted on. In that case the email field gets the email-exists error
 * text, the password is cleared, and a sign-up failure analytics event is filled with that reason
 * and the trimmed email. Cached replies, live errors and every other reply are ignored here.
 */
package app.account.ui;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.ContinuousCareSignUpMoreField;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.net.upload.CachedApiService;

public class SignUpResponseListener implements CachedApiService.CacheCallback {

    private final ContinuousCareSignUpMoreField field;

    public SignUpResponseListener(ContinuousCareSignUpMoreField field) {
        this.field = field;
    }

    @Override
    public void responseFromCache(String result) {

    }

    @Override
    public void responseFromLive(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("status") && jsonObject.optBoolean("status")) {
                // A missing isEmailValid key counts as valid, so nothing happens.
                if (jsonObject.has("isEmailValid") && !jsonObject.optBoolean("isEmailValid")) {
                    field.emailEditText.setError(field.getResources().getString(R.string.error_text_email_error_exists));
                    field.passwordEditText.setText("");
                    AnalyticsHelper.EventPayload event = field.trackWithProperties(AnalyticsEvent.EVENT_SIGN_UP_FAILURE);
                    event.properties.put("reason", field.getString(R.string.error_text_email_error_exists));
                    event.properties.put("username", field.emailEditText.getText().toString().trim());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String result) {

    }
}
