/*
 * Handles the server reply to a mobile-number verification for the
 * ContinuousCareMobileNoVerification screen. A true status stores whatever auth token, user id and
 * node id the reply holds, logs a success event and finishes the screen. A false status re-enables
 * submit and, depending on errCode, opens an account-verify dialog or logs a failure event.
 * Transport errors only re-enable submit, and cached replies are ignored.
 */
package app.account.ui;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.ContinuousCareMobileNoVerification;

import org.json.JSONException;
import org.json.JSONObject;

import signup.verify.AccountVerifyDialog;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.ui.handlers.AppUtils;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;

public class MobileVerificationResponseHandler implements CachedApiService.CacheCallback {
  public final ContinuousCareMobileNoVerification verification;

  public MobileVerificationResponseHandler(ContinuousCareMobileNoVerification verification) {
    this.verification = verification;
  }

  @Override
  public void responseFromLive(String response) {

    try {
      JSONObject jsonContent = new JSONObject(response);
      // A reply without a "status" key changes nothing, not even submitEnabled.
      if (jsonContent.has("status")) {
        if (jsonContent.optBoolean("status")) {
          // The token data is nested: the top-level "authToken" object holds its own "authToken"
          // string and a "user" object. Each value is saved only when present and non-null, so a
          // partial reply stores what it has.
          if (AppUtils.hasNonNullKey(jsonContent, "authToken")) {
            JSONObject authToken = jsonContent.getJSONObject("authToken");
            if (AppUtils.hasNonNullKey(authToken, "authToken")) {
              ContinuousCarePrefs.setUserAuthToken(authToken.optString("authToken"),
                      verification.activity);
            }
            if (AppUtils.hasNonNullKey(authToken, "user")) {
              JSONObject user = authToken.getJSONObject("user");
              if (AppUtils.hasNonNullKey(user, "id")) {
                ContinuousCarePrefs.setUserId(user.optString("id"),
                        verification.activity);
              }
              // Unlike id, nodeId is checked with has() alone, so a JSON null value is not
              // filtered out.
              if (user.has("nodeId")) {
                ContinuousCarePrefs.setUserNodeId(user.optString("nodeId"), verification);
              }
            }
          }
          AnalyticsHelper.EventPayload successEvent =
                  verification.trackWithProperties(AnalyticsEvent.EVENT_MOBILE_NO_VERIFICATION_SUCCESS);
          successEvent.properties.put("mobile_no", AppUtils.removeWhitespace(verification.mobileNo));
          verification.finish();
        } else {
          // Submit is re-enabled before any errCode handling, so the user can retry whatever the
          // error.
          verification.submitEnabled = true;
          if (AppUtils.hasNonNullKey(jsonContent, "errCode")) {
            // errCode "4" opens AccountVerifyDialog with the organization, a name formed as "
            // first last", the entered OTP, and the source and destination user ids. Any missing
            // field becomes "".
            if (jsonContent.optString("errCode").equalsIgnoreCase("4")) {
              String firstName = AppUtils.hasNonNullKey(jsonContent, "firstName")
                      ? jsonContent.optString("firstName") : "";
              String lastName = AppUtils.hasNonNullKey(jsonContent, "lastName")
                      ? jsonContent.optString("lastName") : "";
              String organization = AppUtils.hasNonNullKey(jsonContent, "organization")
                      ? jsonContent.optString("organization") : "";
              String destUserId = AppUtils.hasNonNullKey(jsonContent, "destUserId")
                      ? jsonContent.optString("destUserId") : "";
              String sourceUserId = "";
              if (AppUtils.hasNonNullKey(jsonContent, "sourceUserId")) {
                sourceUserId = jsonContent.optString("sourceUserId");
                // sourceUserId fills verification.userId only when that is empty, so an id the
                // screen already holds is kept.
                if (verification.userId.length() == 0) {
                  verification.userId = sourceUserId;
                }
              }

              AccountVerifyDialog verifyDialog = new AccountVerifyDialog(verification);
              verifyDialog.showVerifyDialog(organization, " " + firstName + " " +
                      lastName, verification.otpInput.getText().toString(), sourceUserId, destUserId, verification.userId);
            } else if (jsonContent.optString("errCode").equalsIgnoreCase("0")) {
              AnalyticsHelper.EventPayload failureEvent =
                      verification.trackWithProperties(AnalyticsEvent.EVENT_MOBILE_NO_VERIFICATION_FAILURE);
              failureEvent.properties.put("reason",
                      verification.getString(R.string.Invalid_verification_code_entered));
              failureEvent.properties.put("mobile_no", verification.mobileNo);
            }
          }
        }
      }
    } catch (JSONException e) {
      // Parse errors are printed and swallowed; nothing on the screen is changed here.
      e.printStackTrace();
    }

  }

  @Override
  public void responseFromCache(String response) {

  }

  @Override
  public void responseFromLiveError(String error) {

    // Any transport error re-enables submission so the user can try again.
    verification.submitEnabled = true;
  }
}
