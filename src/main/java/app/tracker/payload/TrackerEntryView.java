package app.tracker.payload;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model.TrackableFieldModel;

/**
 * View contract for tracker entry, implemented by the activity passed to {@link TrackerEntryPresenter}.
 */
public interface TrackerEntryView {

    void showDatePicker();

    void showTimePicker();

    void showMessage(String message);

    void clearInput();

    boolean isInputValid();

    void hideLoading();

    void bindPrimaryField(TrackableFieldModel field);

    void bindSecondaryField(TrackableFieldModel field);

    /**
     * Receives the tracker name resolved from the type, not the raw type id.
     */
    void setTrackerType(String trackerType);
}
