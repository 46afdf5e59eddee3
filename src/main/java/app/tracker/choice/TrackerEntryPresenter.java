package app.tracker.choice;

import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.tracker.payload.TrackerEntryContract;
import app.util.ResourceUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model.TrackableFieldModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model.TrackableModel;
import com.privonex.health.hppatient.modules.settings.models.UserUnitSettingsModel;

import org.json.JSONObject;

/**
 * Presenter for the choice plus single field entry screen. It binds the tracker's choice field
 * and value field to the screen, offers the unit choice for trackers that have units, and holds
 * the save state and the reply handler for a save.
 */
public class TrackerEntryPresenter implements TrackerEntryContract {

    /**
     * Written by the constructor and by setUnitValue; the unit reply callback reads initialUnitId
     * back when a unit change fails.
     */
    public BaseActivity context;
    public TrackerEntryScreen view;
    public TrackableModel trackerModel;
    public ChoiceContract interactor;
    public CachedApiService.CacheCallback responseListener;
    public UserUnitSettingsModel unitSettings;
    public int initialUnitId;
    public int selectedUnitId;
    public Double minValue;
    public Double maxValue;
    public boolean isSaving;

    /**
     * trackerType is the tracker name and trackerId its numeric id; the activity must implement
     * TrackerEntryScreen.
     */
    public TrackerEntryPresenter(BaseActivity activity, String trackerType, String trackerId) {
        this.context = activity;
        this.view = (TrackerEntryScreen) activity;
        this.interactor = new TrackerJsonBuilder(activity, trackerId);
        // Cached replies are ignored. Only a live reply or a live error ends a save.
        this.responseListener = new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String response) {
            }

            @Override
            public void responseFromLive(String response) {
                // Cleared before parsing, so the user can save again after a false status or a
                // reply that does not parse.
                isSaving = false;
                try {
                    // Only a true status ends the screen with the saved entry; any other reply
                    // leaves the form open for another try.
                    if (new JSONObject(response).optBoolean("status", false)) {
                        ResourceUtils.handleSuccessResponse(response, context);
                        view.showMessage(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFromLiveError(String response) {
                // A failed call only clears the saving flag. The form keeps what was typed.
                isSaving = false;
            }
        };

        // The tracker is looked up by name first, then by id if the name finds nothing.
        trackerModel = ResourceUtils.getTrackable(trackerType);
        if (trackerModel == null) {
            trackerModel = ResourceUtils.getTrackable(trackerId);
        }
        String primaryFieldName = ResourceUtils.getPrimaryFieldName(trackerId);
        String secondaryFieldName = ResourceUtils.getValueFieldName(trackerId);
        if (trackerModel != null && trackerModel.getFields() != null) {
            // A field whose name matches both names is bound only as the choice field. minValue
            // and maxValue stay null when no value field matches.
            for (TrackableFieldModel field : trackerModel.getFields()) {
                if (primaryFieldName != null && primaryFieldName.equalsIgnoreCase(field.getName())) {
                    view.bindPrimaryField(field);
                } else if (secondaryFieldName != null && secondaryFieldName.equalsIgnoreCase(field.getName())) {
                    // The absolute limits of the value field bound the reading that can be saved.
                    minValue = field.getAbsMin();
                    maxValue = field.getAbsMax();
                    view.bindSecondaryField(field);
                }
            }
        }

        // Unit settings are read from the stored user settings; trackers without units keep 1.
        try {
            // Stored settings that are absent or do not parse give an empty settings model, so
            // setUnitValue still has an object to write into.
            unitSettings = AppController.getObjectMapper().readValue(ContinuousCarePrefs.getUserUnitSettings(activity), UserUnitSettingsModel.class);
        } catch (Exception e) {
            unitSettings = new UserUnitSettingsModel();
        }
        initialUnitId = ResourceUtils.getUnitSettingValue(activity, trackerId);
        selectedUnitId = initialUnitId;
        // Only ids "51" and "53" have unit lists. Every other tracker passes 0 as the options
        // resource.
        int unitOptions = 0;
        if ("51".equalsIgnoreCase(trackerId)) {
            unitOptions = R.array.dropDownKetoneUnit;
        } else if ("53".equalsIgnoreCase(trackerId)) {
            unitOptions = R.array.dropDownUrineGlucoseUnit;
        }
        view.setSeekBarRange(selectedUnitId, unitOptions);
    }

    /**
     * Records the chosen unit for this tracker in the unit settings that are sent to the server.
     */
    public void setUnitValue(int unitId) {
        selectedUnitId = unitId;
        // This cast relies on the constructor having set interactor to a TrackerJsonBuilder.
        String trackerId = ((TrackerJsonBuilder) interactor).trackerId;
        // These ids must match the ones the constructor gives unit lists. For any other tracker
        // only selectedUnitId changes.
        if ("51".equalsIgnoreCase(trackerId)) {
            unitSettings.setBloodKetone(unitId);
        } else if ("53".equalsIgnoreCase(trackerId)) {
            unitSettings.setUrineGlucose(unitId);
        }
    }
}
