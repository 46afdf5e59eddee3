package app.healthcondition.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition.HealthConditionMainListActivity;

/**
 * Required searchbar lifecycle callbacks for the health-condition list screen.
 *
 * activity: the host HealthConditionMainListActivity; unused here.
 */
public class HealthConditionMainEmptyListener implements ToolbarController.SearchStateListener {
    /**
     * The activity argument is accepted only for a consistent constructor shape; both callbacks do
     * nothing.
     */
    public HealthConditionMainEmptyListener(HealthConditionMainListActivity activity) {}

    @Override public void onSearchOpened() {}

    @Override public void onSearchClosed() {}
}
