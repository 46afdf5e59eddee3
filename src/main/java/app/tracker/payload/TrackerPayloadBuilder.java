package app.tracker.payload;

import com.privonex.health.hppatient.controller.BaseActivity;

/**
 * The data loader the seek bar entry presenter keeps for its screen.
 */
public class TrackerPayloadBuilder implements TrackerEntryListener {

    public final BaseActivity activity;

    /**
     * Holds only the activity it was built with and keeps no other state.
     */
    public TrackerPayloadBuilder(BaseActivity activity) {
        this.activity = activity;
    }
}
