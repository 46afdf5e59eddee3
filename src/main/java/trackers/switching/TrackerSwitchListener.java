/*
 * Confirms or cancels, from a dialog, a user's change to whether a tracker is a default. On
 * confirm it applies the switch state and rebuilds the type list from the stored JSON array with
 * this tracker added or dropped. It then posts that list with the auth token and timezone offset,
 * and DefaultTrackersResponseListener stores the server's reply. On cancel it sets the switch
 * back.
 */
package trackers.switching;

import app.consultation.dialog.FourViewDialog;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.switchview.Switch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackerSwitchListener implements FourViewDialog.ActionListener {

    public final TrackerTypeChecker checker;
    public final String trackerName;
    public final String trackerType;
    public final Switch toggle;
    /**
     * The state the switch is set to on confirm; cancel sets the inverse.
     */
    public final boolean newState;

    public TrackerSwitchListener(TrackerTypeChecker trackerTypeChecker, Switch switchTracker, boolean isChecked, String tracker_type, String tracker_label) {
        this.checker = trackerTypeChecker;
        this.toggle = switchTracker;
        this.newState = isChecked;
        this.trackerType = tracker_type;
        this.trackerName = tracker_label;
    }

    @Override
    public void positiveClicked() {
        toggle.setChecked(newState);
        BaseActivity activity = checker.activity;
        // Rebuild the "##"-separated list of default tracker types with this tracker added or removed
        String defaultTrackers = "";
        try {
            JSONArray trackerList = new JSONArray(ContinuousCarePrefs.getDefaultTrackers(activity));
            for (int i = 0; i < trackerList.length(); i++) {
                JSONObject objCurrentTracker = trackerList.optJSONObject(i);
                // When turning a tracker off, every stored entry whose type matches, ignoring
                // case, is skipped.
                if (!newState && objCurrentTracker.optString("trackerType").equalsIgnoreCase(trackerType)) {
                    continue;
                }
                // Each kept type gets a trailing separator. With stored types 1 and 8, turning on
                // 5 gives "1##8##5", and turning off 8 gives "1##".
                defaultTrackers = defaultTrackers + objCurrentTracker.optString("trackerType") + "##";
            }
            // A type being turned on is appended even if it is already stored, so it can appear
            // twice.
            if (newState) {
                defaultTrackers = defaultTrackers + trackerType;
            }
        } catch (JSONException e) {
            // On malformed stored JSON nothing is sent and the switch is restored.
            e.printStackTrace();
            toggle.setChecked(!newState);
            return;
        }
        CachedApiService apiService = new CachedApiService(activity, ApiEndpoints.setDefaultTrackersUrl, false, activity.getProgressViewLayout());
        String[] keys = {"defaultTrackers", "token", "timezoneOffset"};
        String[] values = {defaultTrackers, ContinuousCarePrefs.getUserAuthToken(activity), AppUtils.getTimezoneOffset()};
        for (int i = 0; i < 3; i++) {
            String key = keys[i];
            String value = values[i];
        }
        // Keys and values are paired by index, so both arrays must stay in the same order.
        apiService.post(keys, values, 1, new DefaultTrackersResponseListener(checker));
    }

    @Override
    public void negativeClicked() {
        toggle.setChecked(!newState);
    }
}
