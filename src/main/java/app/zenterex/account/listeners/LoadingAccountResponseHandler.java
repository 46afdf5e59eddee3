/*
 * Processes the profile reply for an account being loaded, whether it comes from cache or from the
 * live call. It saves the profile, unit settings, patient uuid, primary user name and user id to
 * preferences. It clears the node id, resets notification counts and then schedules the delayed
 * redirect on LoadingAccountActivity. Error replies are ignored.
 */
package app.zenterex.account.listeners;

import app.storage.prefs.ContinuousCarePrefs;
import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.modules.zenterex.ui.LoadingAccountActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingAccountResponseHandler implements CachedApiService.CacheCallback {

    public final LoadingAccountActivity activity;

    public LoadingAccountResponseHandler(LoadingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromCache(String response) {
        // Cached and live replies share one path, so the same steps can run twice for one request.
        handleResponse(response);
    }

    @Override
    public void responseFromLive(String response) {
        handleResponse(response);
    }

    @Override
    public void responseFromLiveError(String error) {
    }

    public final void handleResponse(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);

            // Proceed only when the response carries a status
            if (AppUtils.hasNonNullKey(responseJson, "status")) {
                // The whole raw response string is saved as profile details before the individual
                // fields are read.
                AppUtils.saveProfileDetails(response);

                // Unit settings are written only when present and the activity reference is set.
                if (AppUtils.hasNonNullKey(responseJson, "userSettings") && activity.activity != null) {
                    ContinuousCarePrefs.setUserUnitSettings(
                            responseJson.optJSONObject("userSettings").toString(),
                            activity.activity
                    );
                }

                try {
                    if (AppUtils.hasNonNullKey(responseJson, "patient")) {
                        JSONObject patientJson = responseJson.getJSONObject("patient");

                        // The patient uuid is stored through the context held by
                        // ContinuousCareHome.instance, not the loading activity.
                        ContinuousCarePrefs.setUserUuid(patientJson.getString("uuid"),
                                ContinuousCareHome.instance);

                        // The full name is saved as the primary user's name only when the stored
                        // user uuid equals the primary pid.
                        if (AppUtils.hasNonNullKey(patientJson, "fullName") &&
                                ContinuousCarePrefs.getUserUuid(activity.activity)
                                        .equals(ContinuousCarePrefs.getPrimaryPid(activity.activity))) {
                            ContinuousCarePrefs.setPrimaryUserFullName(
                                    patientJson.getString("fullName"),
                                    activity.activity
                            );
                        }
                    }

                    // getJSONObject throws if profileInfo is missing; the inner catch then skips
                    // the user id, node id and notification reset, but the redirect below still
                    // runs.
                    JSONObject profileInfoJson = responseJson.getJSONObject("profileInfo");
                    if (AppUtils.hasNonNullKey(profileInfoJson, "userId")) {
                        ContinuousCarePrefs.setUserId(profileInfoJson.getString("userId"),
                                activity.activity);
                    }

                    // The node id is cleared to an empty string for the newly loaded account.
                    ContinuousCarePrefs.setUserNodeId("", activity.activity);

                    // Reset notification preferences
                    ContinuousCarePrefs.setNotificationJson(
                            "{\"module\":\"notification\",\"phrUnreadCount\":0,\"trackersUnreadCount\":0," +
                                    "\"reviewNotesUnreadCount\":0,\"questionReplyUnreadCount\":0,\"questionCount\":0," +
                                    "\"videoAppointmentCount\":0,\"inPersonAppointmentCount\":0,\"questionAnswerCount\":0," +
                                    "\"videoAppointmentConfirmCount\":0,\"inPersonAppointmentConfirmCount\":0," +
                                    "\"totalConsultationCount\":0,\"totalPhrCount\":0,\"missedTrackerEntryCount\":0}",
                            activity.activity
                    );
                } catch (JSONException ignored) {
                }

                // Reached whenever status is present, even if the inner block stopped early; if
                // parsing fails or status is absent, no redirect is scheduled.
                LoadingAccountActivity.startDelayedRedirect(activity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
