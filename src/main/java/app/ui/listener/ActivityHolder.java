package app.ui.listener;

import com.privonex.health.hppatient.controller.BaseActivity;

/**
 * Holds a reference to an activity.
 */

public class ActivityHolder {

    /**
     * Public and mutable; callers may replace the activity after construction.
     */
    public BaseActivity activity;

    public ActivityHolder(BaseActivity activity) {
        this.activity = activity;
    }
}
