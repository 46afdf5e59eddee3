package app.healthcondition.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition.AddHealthCondition;

/**
 * Handles toolbar interactions (e.g. back button) on the Add/Edit Health Condition screen.
 *
 * activity: the host AddHealthCondition activity used to finish when back is pressed.
 */
public class AddHealthConditionCloseListener implements ToolbarController.ToolbarListener {
    public final AddHealthCondition activity;

    public AddHealthConditionCloseListener(AddHealthCondition activity) {
        this.activity = activity;
    }

    /**
     * Finishes without setting a result, so the caller sees the activity's default result rather
     * than RESULT_OK.
     */
    @Override public void onBack() {
        activity.finish();
    }

    /**
     * Search and menu callbacks are intentionally empty because this screen only uses back
     * navigation.
     */
    @Override public void onSearchSubmit(String text) {}

    @Override public void onMenuItemClick() {}

    @Override public void onMenuClick() {}
}
