package app.jalsalio.actions;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.MyHealthProfileMain;

/**
 * Toolbar listener for the main PHR list page.
 *
 * <p>Only back is handled; the other callbacks do nothing.
 */
public class MyHealthProfileFinishListener implements ToolbarController.ToolbarListener {

    public final MyHealthProfileMain activity;

    public MyHealthProfileFinishListener(MyHealthProfileMain activity) {
        // Finishing this activity is the only action; the other toolbar callbacks are
        // intentionally empty.
        this.activity = activity;
    }

    /** Back button — finish the activity. */
    @Override
    public void onBack() { activity.finish(); }

    /** No-op. */
    @Override public void onMenuClick() { }

    /** No-op. */
    @Override public void onSearchSubmit(String query) { }

    /** No-op. */
    @Override public void onMenuItemClick() { }
}
