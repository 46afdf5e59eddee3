package app.healthcondition.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition.AddHealthCondition;

/**
 * Required searchbar lifecycle callbacks for Add/Edit Health Condition.
 *
 * activity: the host AddHealthCondition activity; unused here.
 */
public class AddHealthConditionEmptyListener implements ToolbarController.SearchStateListener {
    /**
     * The activity argument is accepted only to match the other listeners' constructors; nothing
     * is kept.
     */
    public AddHealthConditionEmptyListener(AddHealthCondition activity) {}

    /**
     * Both callbacks do nothing, so opening or closing search has no effect here.
     */
    @Override public void onSearchOpened() {}

    @Override public void onSearchClosed() {}
}
