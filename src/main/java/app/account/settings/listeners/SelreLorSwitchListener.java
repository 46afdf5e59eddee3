/*
 * Sends each toggle of the SelreLor switch to the server, with the new value, the auth token and
 * the device time zone as both an offset and an id. The activity's pending flag allows one request
 * at a time: a toggle made while one is in flight is undone, and a toast says an update is
 * running. When the live reply arrives, the switch is set to match the outcome.
 */
package app.account.settings.listeners;

import android.widget.Toast;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.switchview.Switch;
import com.privonex.health.hppatient.modules.settings.ui.SelreLorSettingsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SelreLorSwitchListener implements Switch.OnCheckListener {
    public final SelreLorSettingsActivity activity;

    public SelreLorSwitchListener(SelreLorSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheck(Switch s, final boolean checked) {
        if (!activity.pending) {
            // Set before posting and cleared in both the live and error callbacks; a path that
            // left it set would block every later toggle.
            activity.pending = true;
            // The boolean is sent as the string "true" or "false".
            new CachedApiService(activity, ApiEndpoints.updateSelreLorSettingsUrl, false, activity.progressViewLayout)
                    .post(new String[]{"viewDailyLogFromPatient", "token", "timezoneOffset", "tz"}, new String[]{checked + "",
                            ContinuousCarePrefs.getUserAuthToken(activity), AppUtils.getTimezoneOffsetHours(), AppUtils.getDefaultTimezoneId()}, 1, new CachedApiService.CacheCallback() {
                        @Override
                        public void responseFromLive(String response) {

                            String tag = activity.tag;
                            activity.pending = false;

                            // A null, blank or unparsable reply clears pending but leaves the
                            // switch in the state the user gave it.
                            if (response != null && !response.trim().isEmpty()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.optBoolean("status")) {
                                        // The switch is set to the new state only when the server
                                        // returns a true status; otherwise it is flipped back.
                                        activity.selreLorSwitch.setChecked(checked);
                                    } else {
                                        activity.selreLorSwitch.setChecked(!checked);
                                    }
                                } catch (JSONException e) {
                                }
                            }
                        }

                        @Override
                        public void responseFromLiveError(String error) {
                            // On error only the flag is cleared; the switch keeps the user's
                            // state.
                            activity.pending = false;
                        }

                        @Override
                        public void responseFromCache(String response) {

                        }
                    });
        } else {
            // The undo is posted 250 ms later rather than applied inside this callback.
            activity.selreLorSwitch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.selreLorSwitch.setChecked(!checked);
                }
            }, 250);
            AppUtils.showCustomToast(activity, activity.getString(R.string.health_journal_settings_info_updating), Toast.LENGTH_SHORT);
        }
    }
}
