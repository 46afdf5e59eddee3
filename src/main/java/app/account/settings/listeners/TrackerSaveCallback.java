/*
 * Handles the server's reply to saving default trackers from the graphs screen. It clears the
 * screen's pending flag. On a true status it stores the returned defaults in private shared
 * preferences, shows a success toast and closes the screen.
 */
package app.account.settings.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.settings.ui.HealthTrackerGraphsActivity;

import org.json.JSONObject;

public class TrackerSaveCallback implements CachedApiService.CacheCallback {

    public final HealthTrackerGraphsActivity activity;

    public TrackerSaveCallback(HealthTrackerGraphsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String response) {
        // Cleared before parsing, so a bad reply still lets the user try again. The error path
        // clears it too, but a cached reply leaves it set.
        activity.pending = false;

        try {
            JSONObject responseJson = new JSONObject(response);
            boolean status = responseJson.has("status") && responseJson.optBoolean("status");
            if (status) {
                // If the reply has no non-null defaultTrackers value, the stored value stays as it
                // was, but the toast and finish still happen.
                if (AppUtils.hasNonNullKey(responseJson, "defaultTrackers")) {
                    String defaultTrackers = responseJson.optString("defaultTrackers");

                    SharedPreferences _preferences = activity.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = _preferences.edit();
                    edit.putString("DEFAULTTRACKERS", defaultTrackers);
                    // commit writes synchronously on the calling thread, before the toast and
                    // finish.
                    edit.commit();
                }

                AppUtils.showCustomToast(activity, activity.getString(R.string.health_trackers_graph_success), Toast.LENGTH_SHORT);
                activity.finish();
            }
        } catch (Exception e) {
            // Do nothing
        }
    }

    @Override
    public void responseFromLiveError(String response) {
        activity.pending = false;
    }
}
