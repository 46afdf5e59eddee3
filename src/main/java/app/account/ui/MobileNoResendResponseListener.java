/*
 * Handles the reply to the resend-code request from the mobile number verification screen: a true
 * status shows a short toast saying the code was resent. Whatever the outcome, live reply or live
 * error, submitEnabled is set back to true so the resend link works again.
 */
package app.account.ui;

import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.ContinuousCareMobileNoVerification;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

public class MobileNoResendResponseListener implements CachedApiService.CacheCallback {

    private final ContinuousCareMobileNoVerification verification;

    public MobileNoResendResponseListener(ContinuousCareMobileNoVerification verification) {
        this.verification = verification;
    }

    @Override
    public void responseFromCache(String result) {

    }

    @Override
    public void responseFromLive(String result) {
        try {
            JSONObject jObject = new JSONObject(result);

            if (jObject.has("status") && jObject.optBoolean("status")) {
                AppUtils.showCustomToast(verification.activity, verification.activity.getResources().getString(R.string.signup_verification_no_resend), Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is placed after the try, so a malformed reply still re-enables the link; a false
        // status shows nothing.
        verification.submitEnabled = true;
    }

    @Override
    public void responseFromLiveError(String result) {
        verification.submitEnabled = true;
    }
}
