/*
 * Handles the reply to the device OTP post by saving the auth token and user id it carries to
 * ContinuousCarePrefs, then stopping the MessageService. Failure replies are ignored and leave the
 * service running.
 */
package app.messaging.otp;

import android.content.Context;

import app.net.upload.ApiService;
import app.storage.prefs.ContinuousCarePrefs;

import com.android.volley.VolleyError;

import com.privonex.health.hppatient.managers.messagelistener.messageservice.MessageService;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpResponseHandler implements ApiService.ResponseCallback {

    public final Context context;
    public final MessageService service;

    public OtpResponseHandler(MessageService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void responseSuccess(String result) {
        try {
            JSONObject response = new JSONObject(result);
            // Both values sit inside the authToken object. Example:
            // {"status":true,"authToken":{"authToken":"t","user":{"id":"7"}}} saves t as the token
            // and 7 as the user id. A false or missing status, or no authToken key, saves nothing,
            // and getJSONObject throws when authToken is not an object.
            if (response.has("status") && response.optBoolean("status") && response.has("authToken")) {
                JSONObject authToken = response.getJSONObject("authToken");
                if (authToken.has("authToken")) {
                    ContinuousCarePrefs.setUserAuthToken(authToken.optString("authToken"), context);
                }
                if (authToken.has("user")) {
                    JSONObject user = authToken.getJSONObject("user");
                    if (user.has("id")) {
                        ContinuousCarePrefs.setUserId(user.optString("id"), context);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs after every success reply, whether it parsed or not, so the service ends even
            // when nothing was saved.
            service.stopSelf();
        }
    }

    @Override
    public void responseFailure(VolleyError failureResponse) {

    }
}
