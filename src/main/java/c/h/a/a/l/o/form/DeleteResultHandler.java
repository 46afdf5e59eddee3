/*
 * Delete callback for a list row. On success it removes the item at the stored position from the
 * activity's insurances and refreshes the empty state of the list; on failure nothing changes.
 */
package c.h.a.a.l.o.form;

import c.h.a.a.l.o.delete.InsuranceDeleteHelper;

import com.privonex.health.hppatient.modules.insurance.ui.InsuranceMainListActivity;

public class DeleteResultHandler implements InsuranceDeleteHelper.DeleteCallback {

    public final InsuranceMainListActivity activity;

    public final int position;

    public DeleteResultHandler(InsuranceMainListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(String response) {
        // A position that is out of range is only logged, and the empty state is still updated.
        try {
            this.activity.insurances.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.listView.updateEmptyState();
    }

    @Override
    public void onFailure(String response) {

    }

}
