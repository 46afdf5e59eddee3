package app.jalsalio.allergies;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.allergies.AllergiesMainListActivity;

/**
 * Toolbar listener for the allergy list page.
 *
 * <p>Back-press finishes the activity. No-op callbacks for the
 * rest of the interface.
 */
public class AllergiesMainFinishListener implements ToolbarController.ToolbarListener {

    public final AllergiesMainListActivity activity;

    public AllergiesMainFinishListener(AllergiesMainListActivity activity) {
        this.activity = activity;
    }

    /** Finish the activity when back is pressed. */
    @Override public void onBack() { activity.finish(); }

    /** No-op. */
    @Override public void onMenuClick() { }

    /** No-op. */
    @Override public void onSearchSubmit(String query) { }

    /** No-op. */
    @Override public void onMenuItemClick() { }
}
