/*
 * Applies the server's reply about the mobile number on the extra sign-up fields screen. It marks
 * the mobile field valid or invalid and shows or hides the info text to match.
 */
package app.account.ui;

import android.view.View;

import app.net.upload.CachedApiService;

import com.privonex.health.hppatient.home.ContinuousCareSignUpMoreField;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpMoreFieldResponseListener
implements CachedApiService.CacheCallback {
    public final ContinuousCareSignUpMoreField moreField;

    @Override
    public void responseFromCache(String response) {
    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A field already marked valid gets its info text shown before the reply is read, and
            // an error below can still hide it again.
            if (this.moreField.mobileEditText.valid) {
                this.moreField.infoTextView.setVisibility(View.VISIBLE);
            }
            if (json.has("status")) {
                if (json.optBoolean("status")) {
                    this.moreField.mobileEditText.setValidateResult(true, "");
                    this.moreField.infoTextView.setVisibility(View.VISIBLE);
                } else if (json.has("err")) {
                    this.moreField.mobileEditText.setValidateResult(false, json.optString("err"));
                    this.moreField.infoTextView.setVisibility(View.INVISIBLE);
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

    public SignUpMoreFieldResponseListener(ContinuousCareSignUpMoreField continuousCareSignUpMoreField) {
        this.moreField = continuousCareSignUpMoreField;
    }
}
