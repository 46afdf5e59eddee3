/*
 * Updates the vaccination list after a confirmed delete. The entry at the stored position is
 * removed from the activity's list and the empty state is refreshed; a failed delete leaves the
 * list as it is.
 */
package app.jalsalio.vaccination.ui;

import com.privonex.health.hppatient.modules.jalsalio.activitys.vaccination.VaccinationMainListActivity;

import phr.view.delete.DeleteDialog;

public class VaccinationDeleteResponseListener implements DeleteDialog.DeleteCallback {
    public final VaccinationMainListActivity activity;
    public final int position;

    public VaccinationDeleteResponseListener(VaccinationMainListActivity activity, int position) {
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
            activity.vaccinations.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.listView.updateEmptyState();
    }
}
