package app.healthcondition.listeners;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition.HealthConditionMainListActivity;

import phr.view.delete.DeleteDialog;

/**
 * Processes the delete outcome, removing the condition from the list on success.
 *
 * activity: the host HealthConditionMainListActivity whose condition list is mutated.
 * position: the index in that list of the condition being deleted.
 */
public class HealthConditionDeleteListener implements DeleteDialog.DeleteCallback {
    /**
     * The index is captured when the dialog opens; if the list changes before deletion completes,
     * it may point to a different item.
     */
    public final int position;
    public final HealthConditionMainListActivity activity;

    public HealthConditionDeleteListener(HealthConditionMainListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onDeleted(String result) {
        try {
            // A failing removal is logged and the list is still refreshed.
            this.activity.conditions.remove(this.position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.listView.updateEmptyState();
    }

    /**
     * Failures leave the list unchanged.
     */
    @Override
    public void onFailure(String error) {}
}
