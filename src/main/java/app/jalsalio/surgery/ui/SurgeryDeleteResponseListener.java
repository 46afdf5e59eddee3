/*
 * Updates the surgery list after a confirmed delete. The entry at the stored position is removed
 * from the activity's model list and the list view's empty state is refreshed; a failed delete
 * leaves the list as it is.
 */
package app.jalsalio.surgery.ui;

import com.privonex.health.hppatient.modules.jalsalio.activitys.surgeries_procedures.SurgeriesProceduresMainListActivity;

import phr.view.delete.DeleteDialog;

public class SurgeryDeleteResponseListener implements DeleteDialog.DeleteCallback {
    public final SurgeriesProceduresMainListActivity activity;
    public final int position;

    public SurgeryDeleteResponseListener(SurgeriesProceduresMainListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onFailure(String errorMessage) {
        //nothing
    }

    @Override
    public void onDeleted(String success) {
        try {
            // A position outside the list throws here; the exception is caught and printed so the
            // empty-state refresh below still runs.
            activity.models.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.listView.updateEmptyState();
    }
}
