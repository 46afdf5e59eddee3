/*
 * Parses the tracker list JSON, delivered either from cache or from the live call, and uses it to
 * configure the devices screen. Only a response whose status key is present and true and that has
 * a trackables array is walked. Each group's nested trackables that have a name are translated and
 * matched by id. Known ids add the name to activity.deviceList, and some also reveal a connect
 * button and set the blood pressure or blood sugar preference. Afterwards, whether deviceList is
 * empty decides whether lhpConnectButton is shown and whether the raw JSON is saved under
 * ACTIVETRACKERS.
 */
package app.mydevices.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.mydevices.ui.MyDevicesActivity;
import com.privonex.health.hppatient.modules.mytrackers.models.AllTrackersModel;

import app.util.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cache and live responses are handled identically by parseTrackers; a live error changes nothing
 * on the screen.
 */
public class TrackerListResponseHandler implements CachedApiService.CacheCallback {
    public final MyDevicesActivity activity;

    public TrackerListResponseHandler(MyDevicesActivity activity) {
        this.activity = activity;
    }

    @Override public void responseFromCache(String responseString) { parseTrackers(responseString); }
    @Override public void responseFromLive (String responseString) { parseTrackers(responseString); }
    @Override public void responseFromLiveError(String errorString) {}

    /**
     * Any JSONException, from malformed text or an array element that is not an object, is caught
     * and logged, leaving in place whatever was set before it.
     */
    public final void parseTrackers(String jsonString) {
        try {
            JSONObject response = new JSONObject(jsonString);

            if (AppUtils.hasNonNullKey(response, "status")) {
                if (response.optBoolean("status")) {
                    if (AppUtils.hasNonNullKey(response, "trackables")) {
                        JSONArray trackablesArray = response.optJSONArray("trackables");
                        // Both flags are cleared once, before any device is examined, so a blood
                        // pressure or sugar device anywhere in the list sets its flag.
                        ContinuousCarePrefs.setHasBloodPressure(activity, false);
                        ContinuousCarePrefs.setHasBloodSugar(activity, false);

                        for (int i = 0; i < trackablesArray.length(); i++) {
                            JSONObject trackableObject = trackablesArray.getJSONObject(i);
                            AllTrackersModel itemHeader = new AllTrackersModel();
                            itemHeader.setType(1);

                            if (AppUtils.hasNonNullKey(trackableObject, "name")) {
                                itemHeader.setText(AppUtils.translateLabel(
                                        activity.getApplicationContext(), trackableObject.optString("name").trim()));
                            }
                            if (AppUtils.hasNonNullKey(trackableObject, "id")) itemHeader.setId(trackableObject.optString("id"));

                            // Devices come from each group's own trackables array; the group model
                            // gets type 1 and each device model type 2.
                            if (AppUtils.hasNonNullKey(trackableObject, "trackables")) {
                                JSONArray trackerArray = trackableObject.optJSONArray("trackables");
                                for (int j = 0; j < trackerArray.length(); j++) {
                                    JSONObject trackerObject = trackerArray.getJSONObject(j);
                                    AllTrackersModel item = new AllTrackersModel();
                                    item.setType(2);

                                    // A device without a name is skipped entirely, even when its
                                    // id is known, because the id switch sits inside this check.
                                    if (AppUtils.hasNonNullKey(trackerObject, "name")) {
                                        String deviceName = AppUtils.translateLabel(
                                                activity.getApplicationContext(), trackerObject.optString("name").trim());
                                        item.setText(deviceName);

                                        int resourceId = ResourceUtils.getTrackerResourceId(trackerObject.optString("name"),
                                                activity.getApplicationContext());
                                        item.setResorceId(resourceId);

                                        // Ids: "8" shows polarConnectButton, "3" shows
                                        // bleBGConnectButton and sets the blood sugar flag, and
                                        // "1" shows ixdadexBPConnectButton and sets the blood
                                        // pressure flag. "15" and "43" only add the name, and
                                        // other ids are skipped. For example, a group holding ids
                                        // "1" and "43" adds two names and sets only the blood
                                        // pressure flag.
                                        switch (trackerObject.optString("id")) {
                                            case "8":
                                                activity.polarConnectButton.setVisibility(View.VISIBLE);
                                                activity.deviceList.add(deviceName);
                                                break;
                                            case "3":
                                                activity.deviceList.add(deviceName);
                                                activity.bleBGConnectButton.setVisibility(View.VISIBLE);
                                                ContinuousCarePrefs.setHasBloodSugar(activity, true);
                                                break;
                                            case "15":
                                                activity.deviceList.add(deviceName);
                                                break;
                                            case "1":
                                                activity.deviceList.add(deviceName);
                                                activity.ixdadexBPConnectButton.setVisibility(View.VISIBLE);
                                                ContinuousCarePrefs.setHasBloodPressure(activity, true);
                                                break;
                                            case "43":
                                                activity.deviceList.add(deviceName);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // This runs whenever a status key exists, even when status is false. deviceList is
                // only appended to here, so names from an earlier call, such as the cached
                // response, remain and keep it non-empty.
                if (activity.deviceList.isEmpty()) {
                    activity.lhpConnectButton.setVisibility(View.GONE);
                    activity.ixdadexBPConnectButton.setVisibility(View.GONE);
                } else {
                    activity.lhpConnectButton.setVisibility(View.VISIBLE);
                    // The whole response string is stored, not just the device names, and commit()
                    // writes it synchronously on this thread.
                    SharedPreferences.Editor sharedPreferencesEditor =
                            activity.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).edit();
                    sharedPreferencesEditor.putString("ACTIVETRACKERS", jsonString);
                    sharedPreferencesEditor.commit();
                }
            }
        } catch (JSONException e) { e.printStackTrace(); }
    }
}
