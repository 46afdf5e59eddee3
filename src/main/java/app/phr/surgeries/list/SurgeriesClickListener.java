/*
 * Handles a tap on a surgery row by opening its detail screen with the row's model as the "MODEL"
 * extra, started for a result under the list activity's addRequestCode. It then records the tapped
 * position in the activity's selectedIndex.
 */
package app.phr.surgeries.list;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.surgeries_procedures.SurgeriesProceduresDetailViewActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.surgeries_procedures.SurgeriesProceduresMainListActivity;
import com.privonex.health.hppatient.modules.jalsalio.models.surgeries_procedures.SurgeriesProceduresMainListModel;

public class SurgeriesClickListener implements View.OnClickListener {
    public final SurgeriesAdapter adapter;

    public final int position;

    public SurgeriesClickListener(SurgeriesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The cast requires the adapter to hold a SurgeriesProceduresMainListActivity; any other
        // Activity throws ClassCastException.
        SurgeriesProceduresMainListActivity activity = (SurgeriesProceduresMainListActivity) this.adapter.activity;
        SurgeriesProceduresMainListModel model = this.adapter.items.get(position);
        Intent intent = new Intent(activity, SurgeriesProceduresDetailViewActivity.class);
        intent.putExtra("MODEL", model);
        activity.startActivityForResult(intent, activity.addRequestCode);
        // startActivityForResult only queues the launch, so selectedIndex is set before any result
        // can come back.
        activity.selectedIndex = this.position;
    }
}
