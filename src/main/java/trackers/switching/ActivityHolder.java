/*
 * Wraps a single Activity reference so it can be passed to other objects.
 */
package trackers.switching;

import android.app.Activity;

public class ActivityHolder {
    public Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
