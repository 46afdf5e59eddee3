/*
 * Handles the toolbar of the health tracker graphs screen. The menu button saves the enabled
 * trackers as defaults on the server, and back closes the screen. The activity's pending flag
 * guards the save: it is set here, and TrackerSaveCallback clears it on a live reply or an error.
 */
package app.account.settings.listeners;

import android.widget.Toast;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.models.AllTrackersModel;
import com.privonex.health.hppatient.modules.settings.ui.HealthTrackerGraphsActivity;

public class TrackerGraphsPresenter implements ToolbarController.ToolbarListener {

    public final HealthTrackerGraphsActivity activity;

    public TrackerGraphsPresenter(HealthTrackerGraphsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClick() {
        // While a save is in flight, a toast is shown instead of posting again.
        if (activity.pending) {
            AppUtils.showCustomToast(activity, activity.getString(R.string.info_server_call_in_progress), Toast.LENGTH_SHORT);
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (AllTrackersModel model : activity.trackers) {
            if (model.getEnabled()) {
                // A separator is added only once the builder already holds something, so enabled
                // types A, B and C give "A##B##C". With no tracker enabled, an empty value is
                // sent.
                if (!builder.toString().trim().isEmpty()) {
                    builder.append("##");
                }
                builder.append(model.getTrackerType());
            }
        }

        String trackerTypes = builder.toString();

        // Set before posting so that a tap during the request is refused.
        activity.pending = true;
        CachedApiService apiService = new CachedApiService(activity, ApiEndpoints.setDefaultTrackersUrl, false, activity.getProgressViewLayout());
        apiService.post(
                new String[]{"defaultTrackers", "token", "timezoneOffset"},
                new String[]{trackerTypes, ContinuousCarePrefs.getUserAuthToken(activity), AppUtils.getTimezoneOffsetHours()},
                1,
                new TrackerSaveCallback(activity)
        );
    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onSearchSubmit(String key) {

    }

    @Override
    public void onBack() {
        activity.finish();
    }
}
