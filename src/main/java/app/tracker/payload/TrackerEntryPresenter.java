package app.tracker.payload;

import app.util.ResourceUtils;
import app.net.upload.CachedApiService;

import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model.TrackableFieldModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model.TrackableModel;

/** Presenter for the single-field tracker entry activity. */
public class TrackerEntryPresenter implements TrackerEntryContract {

    public final String logTag = TrackerEntryPresenter.class.getSimpleName();

    public BaseActivity activity;
    public TrackerEntryView view;
    public TrackableModel trackable;
    public boolean loading;
    public String trackerType;

    public TrackerEntryListener dataLoader;
    public CachedApiService.CacheCallback liveListener;

    /**
     * Prepares the presenter with tracker metadata for the given tracker type.
     *
     * @param activity hosting activity, which also acts as the view.
     * @param trackerId tracker type; must not be null or blank.
     */
    public TrackerEntryPresenter(BaseActivity activity, String trackerId) {
        this.activity = activity;
        // The activity must implement TrackerEntryView, or this cast throws ClassCastException.
        this.view = (TrackerEntryView) activity;

        // Rejects a null or whitespace-only type before any lookup runs.
        if (trackerId == null || trackerId.trim().isEmpty()) {
            throw new IllegalArgumentException("Tracker type must be set");
        }

        //        Save the trimmed data type locally
        trackerType = trackerId.trim();

        dataLoader = new TrackerPayloadBuilder(activity);

        trackable = ResourceUtils.getTrackable(trackerType);


        if (trackable != null) {
            // Reuses the parameter to hold the tracker name for setTrackerType; the model and
            // field-name lookups use the trimmed type (the trackable id).
            trackerId = ResourceUtils.getTrackableName(trackerType);

            String primaryFieldName = ResourceUtils.getPrimaryFieldName(trackerType);
            String secondaryFieldName = ResourceUtils.getSecondaryFieldName(trackerType);

            // Names match case-insensitively. A field that matches the primary name is never also
            // bound as secondary. Each matching field triggers its own bind, so duplicate names
            // bind more than once.
            for (TrackableFieldModel field : trackable.getFields()) {
                if (primaryFieldName != null && primaryFieldName.equalsIgnoreCase(field.getName())) {
                    view.bindPrimaryField(field);
                    continue;
                }
                if (secondaryFieldName != null && secondaryFieldName.equalsIgnoreCase(field.getName())) {
                    view.bindSecondaryField(field);
                }
            }

            view.setTrackerType(trackerId);
        }

        // Created last, after the view has been bound.
        liveListener = new LiveResponseHandler(this);
    }

}
