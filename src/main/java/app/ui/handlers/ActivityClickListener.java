package app.ui.handlers;

import android.app.Activity;
import android.view.View;

/**
 * Passes each click on to AppUtils.hideKeyboard with the activity given at construction, whichever
 * view was clicked.
 */
public class ActivityClickListener implements View.OnClickListener {
    public final Activity activity;

    public ActivityClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(activity);
    }
}
