package app.healthcondition.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition.HealthConditionMainListActivity;

/**
 * Handles toolbar interactions (back navigation) for the health-condition list screen.
 *
 * activity: the host HealthConditionMainListActivity used to finish when back is pressed.
 */
public class HealthConditionMainCloseListener implements ToolbarController.ToolbarListener {
    public final HealthConditionMainListActivity activity;

    public HealthConditionMainCloseListener(HealthConditionMainListActivity activity) {
        this.activity = activity;
    }

    /**
     * Finishes without setting a result.
     */
    @Override public void onBack() {
        activity.finish();
    }

    /**
     * Search and menu callbacks are unused on the list screen.
     */
    @Override public void onSearchSubmit(String text) {}

    @Override public void onMenuItemClick() {}

    @Override public void onMenuClick() {}
}
