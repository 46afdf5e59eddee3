/*
 * A toolbar listener for the timings screen in which only the back action does anything: it
 * finishes the activity it holds. Menu and search events are ignored.
 */
package app.hplist.doctor;

import com.privonex.health.hppatient.modules.hplist.ui.HpTimingsActivity;

import app.toolbar.ToolbarController;

public class TimingsFinishListener implements ToolbarController.ToolbarListener {
    public final HpTimingsActivity activity;

    public TimingsFinishListener(HpTimingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onSearchSubmit(String query) {

    }

    @Override
    public void onBack() {
        this.activity.finish();
    }

    @Override
    public void onMenuItemClick() {

    }
}
