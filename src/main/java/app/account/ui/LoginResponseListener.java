/*
 * Handles the server's answer to a login request for the login screen. A true status resets the
 * stored notification counters, saves the auth token, user id and node id from the nested
 * authToken.user object, stores a socket token and goes home. A false status re-enables
 * submission. With error code 98 it saves the same session data and, if the user has an smsPhone,
 * opens mobile number verification. Any errCode also fills a login-failed analytics event; cached
 * responses are ignored and a live error only re-enables submission.
 */
package app.account.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.privonex.health.hppatient.home.ContinuousCareLogin;
import com.privonex.health.hppatient.home.ContinuousCareMobileNoVerification;

import org.json.JSONObject;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

public class LoginResponseListener implements CachedApiService.CacheCallback {

    private final ContinuousCareLogin login;

    public LoginResponseListener(ContinuousCareLogin login) {
        this.login = login;
    }

    /**
     * Empty: only live responses are acted on, so a cached result never logs the user in.
     */
    @Override
    public void responseFromCache(String result) {

    }

    @Override
    public void responseFromLive(String result) {
        // Any JSON error lands in the catch below and is only printed. An exception on the success
        // path therefore leaves the user on the login screen without navigating.
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A response without a status key is ignored entirely: there is no navigation and
            // canSubmit is not reset.
            if (jsonObject.has("status")) {
                if (jsonObject.optBoolean("status")) {
                    // All notification counters start at zero for the new session, and the JSON
                    // text is stored as is through ContinuousCarePrefs.
                    String notiJson =
                            "{\"module\":\"notification\",\"phrUnreadCount\":0,\"trackersUnreadCount\":0,\"reviewNotesUnreadCount\":0,\"questionReplyUnreadCount\":0,\"questionCount\":0,\"videoAppointmentCount\":0," +
                                    "\"inPersonAppointmentCount\":0,\"questionAnswerCount\":0,\"videoAppointmentConfirmCount\":0,\"inPersonAppointmentConfirmCount\":0,\"totalConsultationCount\":0," +
                                    "\"totalPhrCount\":0,\"missedTrackerEntryCount\":0}";
                    ContinuousCarePrefs.setNotificationJson(notiJson, login);

                    // Each value is saved only if its key is present, so this code leaves the
                    // stored value for any absent key untouched.
                    if (jsonObject.has("authToken")) {
                        // getJSONObject throws if authToken is not an object, which jumps to the
                        // catch and skips navigation.
                        JSONObject authTokenJson = jsonObject.getJSONObject("authToken");

                        if (authTokenJson.has("authToken")) {
                            ContinuousCarePrefs.setUserAuthToken(authTokenJson.optString("authToken"), login);
                        }
                        if (authTokenJson.has("user")) {
                            JSONObject userJson = authTokenJson.getJSONObject("user");
                            if (userJson.has("id")) ContinuousCarePrefs.setUserId(userJson.optString("id"), login);
                            if (userJson.has("nodeId")) ContinuousCarePrefs.setUserNodeId(userJson.optString("nodeId"), login);
                            if (userJson.has("nodeId"))
                                ContinuousCarePrefs.setUserNodeId(userJson.optString("nodeId"), login);

                            // The socket token goes into the CONTINUOUSCARE preferences directly
                            // rather than through ContinuousCarePrefs. commit() writes
                            // synchronously, so the value is saved before navigation.
                            SharedPreferences.Editor preferencesEditor = login.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).edit();
                            String mSocketToken = "<SOCKET_TOKEN>";
                            preferencesEditor.putString("SOCKET_TOKEN", mSocketToken);
                            preferencesEditor.commit();
                        }
                    }

                    // Navigation happens whenever status is true, even when authToken or user is
                    // missing.
                    login.navigateToHome();

                } else {
                    // canSubmit is re-enabled first, so the user can retry whatever the error
                    // handling below does.
                    login.canSubmit = true;
                    // optInt returns 0 for a value that is not a number and parses numeric
                    // strings, so either 98 or "98" takes this branch.
                    if (AppUtils.hasNonNullKey(jsonObject, "errCode")) {
                        int errCodeStatus = jsonObject.optInt("errCode");
                        if (errCodeStatus == 98) {
                            // The same session data as in the success branch is stored here, but
                            // the socket token is not written and the app does not go home.
                            String notiJson =
                                    "{\"module\":\"notification\",\"phrUnreadCount\":0,\"trackersUnreadCount\":0,\"reviewNotesUnreadCount\":0,\"questionReplyUnreadCount\":0,\"questionCount\":0,\"videoAppointmentCount\":0," +
                                            "\"inPersonAppointmentCount\":0,\"questionAnswerCount\":0,\"videoAppointmentConfirmCount\":0,\"inPersonAppointmentConfirmCount\":0,\"totalConsultationCount\":0," +
                                            "\"totalPhrCount\":0,\"missedTrackerEntryCount\":0}";
                            ContinuousCarePrefs.setNotificationJson(notiJson, login);

                            if (jsonObject.has("authToken")) {
                                JSONObject authTokenJson = jsonObject.getJSONObject("authToken");

                                if (authTokenJson.has("authToken")) {
                                    ContinuousCarePrefs.setUserAuthToken(authTokenJson.optString("authToken"), login);
                                }
                                if (authTokenJson.has("user")) {
                                    JSONObject userJson = authTokenJson.getJSONObject("user");
                                    if (userJson.has("id")) ContinuousCarePrefs.setUserId(userJson.optString("id"), login);
                                    if (userJson.has("nodeId")) ContinuousCarePrefs.setUserNodeId(userJson.optString("nodeId"), login);
                                    if (userJson.has("nodeId"))
                                        ContinuousCarePrefs.setUserNodeId(userJson.optString("nodeId"), login);

                                    // The verification screen opens only when smsPhone is present.
                                    // The number is passed along with AUTH false, an empty USERID
                                    // and PHONE_NUMBER_VERIFICATION_REQUIRED true, and this
                                    // listener does not finish the login screen.
                                    if (userJson.has("smsPhone")) {
                                        String userPhoneNumber = userJson.optString("smsPhone");
                                        Intent mIntent = new Intent(login, ContinuousCareMobileNoVerification.class);
                                        mIntent.putExtra("MOBILENO", userPhoneNumber);
                                        mIntent.putExtra("AUTH", false);
                                        mIntent.putExtra("USERID", "");
                                        mIntent.putExtra("PHONE_NUMBER_VERIFICATION_REQUIRED", true);
                                        login.startActivity(mIntent);
                                    }
                                }
                            }
                        }
                    }
                    // This runs for any errCode, including 98, so a verification redirect is also
                    // logged as a failed login. The reason is taken from err and is an empty
                    // string if err is absent.
                    if (jsonObject.has("errCode")) {
                        AnalyticsHelper.EventPayload event = login.trackWithProperties(AnalyticsEvent.EVENT_LOGIN_FAILED);
                        // Properties are added to the payload returned by trackWithProperties; the
                        // username is the raw text of the login field.
                        event.properties.put("username", login.userNameField.getText().toString());
                        event.properties.put("reason", jsonObject.optString("err"));

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * A network or server error only re-enables submission; no message is shown here.
     */
    @Override
    public void responseFromLiveError(String result) {
        login.canSubmit = true;
    }

}
