/*
 * Carries the ids and OTP from AccountVerifyDialog to the two button actions. The positive action
 * posts a merge of the source user into the destination user; the negative action posts a
 * start-as-fresh-user request with the user id, a device token and the OTP. Both replies arrive
 * through a response listener into handleLoginResponse, which stores the returned token and user
 * id and closes the activity.
 */
package signup.verify;

import app.config.ApiEndpoints;
import app.consultation.dialog.FourViewDialog;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyDialogCallback implements FourViewDialog.ActionListener {
    public final AccountVerifyDialog dialog;
    public final String sourceUserId;
    public final String destUserId;
    public final String userId;
    public final String otp;

    /**
     * Acts only on a reply whose status is true: it saves authToken.authToken and
     * authToken.user.id when present and not null, then finishes the activity even if neither was
     * present. A false or missing status, or unparsable JSON, leaves the activity open. Example:
     * {"status":true,"authToken":{"authToken":"t1","user":{"id":"7"}}} stores token t1 and user id
     * 7, then finishes.
     */
    public static void handleLoginResponse(VerifyDialogCallback cb, String responseStr) {
        try {
            JSONObject additionalJson = new JSONObject(responseStr);

            if (additionalJson.has("status") && additionalJson.optBoolean("status")) {
                if (AppUtils.hasNonNullKey(additionalJson, "authToken")) {
                    JSONObject authTokenObject = additionalJson.getJSONObject("authToken");
                    if (AppUtils.hasNonNullKey(authTokenObject, "authToken")) {
                        ContinuousCarePrefs.setUserAuthToken(authTokenObject.optString("authToken"), cb.dialog.activity);
                    }
                    if (AppUtils.hasNonNullKey(authTokenObject, "user")) {
                        JSONObject userObject = authTokenObject.getJSONObject("user");
                        if (AppUtils.hasNonNullKey(userObject, "id")) {
                            ContinuousCarePrefs.setUserId(userObject.optString("id"), cb.dialog.activity);
                        }
                    }
                }
                cb.dialog.activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void negativeClicked() {
        // The device id sent with the request comes from the AppUtils FCM id helper with its
        // suffix.
        String phoneToken = AppUtils.getFcmIdWithSuffix(dialog.activity);
        String url = ApiEndpoints.startAsFreshUserUrl;
        new CachedApiService(dialog.activity, url, false, null)
                .post(new String[]{"userId", "deviceId", "otp"},
                        new String[]{userId, phoneToken, otp},
                        0, new VerifyResponseListenerAlt(this));
    }

    @Override
    public void positiveClicked() {
        String url = ApiEndpoints.mergeWithExistingUserUrl;
        new CachedApiService(dialog.activity, url, false, null)
                .post(new String[]{"sourceUserId", "destUserId"},
                        new String[]{sourceUserId, destUserId},
                        0, new VerifyResponseListener(this));
    }

    public VerifyDialogCallback(AccountVerifyDialog accountVerifyDialog, String sourceUserId, String destUserId, String userId, String otp) {
        this.dialog = accountVerifyDialog;
        this.sourceUserId = sourceUserId;
        this.destUserId = destUserId;
        this.userId = userId;
        this.otp = otp;
    }
}
