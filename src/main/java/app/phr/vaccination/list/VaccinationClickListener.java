/*
 * Handles a tap on a vaccination row by opening its detail screen with the row's model as the
 * "MODEL" extra, started for a result under the list activity's addRequestCode. It then stores the
 * tapped position in the activity's editIndex.
 */
package app.phr.vaccination.list;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.vaccination.VaccinationDetailViewActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.vaccination.VaccinationMainListActivity;
import com.privonex.health.hppatient.modules.jalsalio.models.vaccination.VaccinationMainListModel;

public class VaccinationClickListener implements View.OnClickListener {
    public final VaccinationAdapter adapter;

    public final int position;

    public VaccinationClickListener(VaccinationAdapter adapter, int position) {

        this.adapter = adapter;

        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The cast requires the adapter to hold a VaccinationMainListActivity; any other Activity
        // throws ClassCastException.
        VaccinationMainListActivity activity = (VaccinationMainListActivity) this.adapter.activity;
        VaccinationMainListModel model = this.adapter.items.get(this.position);
        Intent intent = new Intent(activity, VaccinationDetailViewActivity.class);
        intent.putExtra("MODEL", model);
        activity.startActivityForResult(intent, activity.addRequestCode);
        // startActivityForResult only queues the launch, so editIndex is set before any result can
        // return.
        activity.editIndex = this.position;
    }
}
