package app.tracker.choice;

import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;

import org.json.JSONObject;

/**
 * Handles the reply to a unit change made on the choice entry screen: a true status stores the
 * returned settings and reports the new unit; any failure puts the previous unit back.
 */
public class UserSettingsSaveCallback implements CachedApiService.CacheCallback {

    public final TrackerEntryPresenter presenter;
    public final int unitId;

    public UserSettingsSaveCallback(TrackerEntryPresenter presenter, int unitId) {
        this.presenter = presenter;
        this.unitId = unitId;
    }

    @Override
    public void responseFromCache(String response) {
    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A reply without a status counts as false.
            if (jsonObject.optBoolean("status", false)) {
                if (jsonObject.optJSONObject("userSettings") != null) {
                    // Settings are stored only when the reply carries them. The new unit is
                    // reported either way.
                    ContinuousCarePrefs.setUserUnitSettings(jsonObject.optJSONObject("userSettings").toString(), presenter.context);
                }
                presenter.view.onUnitSettingsSaved(unitId);
                // Returning here keeps a successful change from being rolled back below.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A false status or an unreadable reply takes the same path as a network error.
        responseFromLiveError(response);
    }

    @Override
    public void responseFromLiveError(String response) {
        // The settings model and the seek bar both go back to initialUnitId, so they stay in step.
        presenter.setUnitValue(presenter.initialUnitId);
        presenter.view.setSeekBarProgress(presenter.initialUnitId);
    }
}
