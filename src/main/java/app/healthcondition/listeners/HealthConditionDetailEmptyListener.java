/*
 * Supplies search-state callbacks for the detail screen that ignore both the opening and the
 * closing of search; the constructor accepts the activity but stores nothing.
 */
package app.healthcondition.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition.HealthConditionDetailViewActivity;

/** No-op search-state callbacks for the health-condition detail screen. */
public class HealthConditionDetailEmptyListener implements ToolbarController.SearchStateListener {
    public HealthConditionDetailEmptyListener(HealthConditionDetailViewActivity activity) {}

    @Override public void onSearchOpened() {}

    @Override public void onSearchClosed() {}
}
