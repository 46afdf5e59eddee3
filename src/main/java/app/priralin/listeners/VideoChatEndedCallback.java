/*
 * Handles the reply to a poll of a video call's state. When the server reports the call as ended,
 * it closes the chat window and tells the user to return to the appointments list.
 */
package app.priralin.listeners;

import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.obrilio.ui.VideoChatWindowActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AnalyticsHelper;
import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

public class VideoChatEndedCallback implements CachedApiService.CacheCallback {
    public final VideoChatWindowActivity activity;

    public VideoChatEndedCallback(VideoChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromCache(String result) {}

    @Override
    public void responseFromLive(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Both status and isEnded must be present and true. Any other combination leaves the
            // window open.
            if (jsonObject.has("status") &&
                    jsonObject.optBoolean("status")) {
                if (jsonObject.has("isEnded") &&
                        jsonObject.optBoolean("isEnded")) {
                    // The analytics parameters record the appointment and mark the end as made by
                    // "doctor".
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("appointment_Id", activity.appointmentId);
                    params.put("by", "doctor");
                    int timeSpentAnalytics = AnalyticsHelper.defaultValue;
                    // The window is finished before the toast is shown. The toast uses the
                    // activity's resources for its text.
                    activity.finish();
                    AppUtils.showCustomToast(activity, activity.getResources().
                            getString(R.string.please_return_to_appointments), Toast.LENGTH_SHORT);
                }
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON is only logged, and the call window stays as it is.
            e.printStackTrace();
        }
    }

    /**
     * Request errors are ignored, so a failed poll leaves the window open.
     */
    @Override
    public void responseFromLiveError(String error) {

    }
}
