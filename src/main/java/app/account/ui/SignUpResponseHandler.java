/*
 * Processes the registration reply for ContinuousCareSignUp. A success with an auth token stores
 * the token, user id and node id, then opens mobile verification with true. A success without a
 * token stores only the top-level userId and opens it with false. A failure re-allows validation,
 * and for errCode "10" also logs a sign-up failure with the server's message and the full number.
 */
package app.account.ui;

import com.privonex.health.hppatient.home.ContinuousCareSignUp;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.ui.handlers.AppUtils;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;

public class SignUpResponseHandler implements CachedApiService.CacheCallback {
 public final ContinuousCareSignUp signUp;

 public SignUpResponseHandler(ContinuousCareSignUp signUp) {
  this.signUp = signUp;
 }

 @Override
 public void responseFromLive(String response) {

  try {
   JSONObject jsonContent = new JSONObject(response);
   // A reply without "status" is ignored, leaving canValidate unchanged.
   if (jsonContent.has("status")) {
    if (jsonContent.optBoolean("status")) {
     if (AppUtils.hasNonNullKey(jsonContent, "authToken")) {
      JSONObject authToken = jsonContent.getJSONObject("authToken");
      if (AppUtils.hasNonNullKey(authToken, "authToken")) {
       ContinuousCarePrefs.setUserAuthToken(authToken.optString("authToken"),
               signUp);
      }
      if (AppUtils.hasNonNullKey(authToken, "user")) {
       JSONObject user = authToken.getJSONObject("user");
       if (AppUtils.hasNonNullKey(user, "id")) {
        ContinuousCarePrefs.setUserId(user.optString("id"),
                signUp);
       }
       // nodeId is checked with has() alone, so a JSON null value is not filtered out as it is for
       // id.
       if (user.has("nodeId")) {
        ContinuousCarePrefs.setUserNodeId(user.optString("nodeId"), signUp);
       }
      }
      // The flag passed here is true, and false below, depending on whether an auth token came
      // back.
      signUp.openMobileVerification(true);

     } else {
      if (AppUtils.hasNonNullKey(jsonContent, "userId")) {
       ContinuousCarePrefs.setUserId(jsonContent.optString("userId"), signUp);
      }
      signUp.openMobileVerification(false);
     }
    } else {
     // canValidate is reset on every failure, whatever the error code, so the form can be
     // resubmitted.
     signUp.canValidate = true;
     if (jsonContent.has("errCode") && jsonContent.optString("errCode").equalsIgnoreCase("10")) {
      AnalyticsHelper.EventPayload failureEvent =
              signUp.trackWithProperties(AnalyticsEvent.EVENT_SIGN_UP_FAILURE);
      failureEvent.properties.put("reason", jsonContent.optString("err"));
      // Code and number are joined with no separator, so "+91" and "9876543210" give
      // "+919876543210".
      failureEvent.properties.put("mobile_no",
              signUp.phoneCodeInput.getText().toString().trim() + signUp.phoneInput.getText().toString().trim());
     }
    }
   }

  } catch (JSONException e) {
   e.printStackTrace();
  }
 }

 @Override
 public void responseFromCache(String response) {
 }


 @Override
 public void responseFromLiveError(String error) {

  // Transport errors also reset canValidate.
  signUp.canValidate = true;
 }
}
