/*
 * Opens the allergy detail screen for the tapped row, passing that row's model under the "MODEL"
 * extra and starting it for a result with the host's REQUEST_ADD code. The adapter's activity must
 * be an AllergiesMainListActivity, or the cast throws a ClassCastException. The row position is
 * stored on the activity after the launch.
 */
package app.phr.medical.adapter.allergy;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.allergies.AllergiesMainListActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.allergies.AllergyDetailViewActivity;
import com.privonex.health.hppatient.modules.jalsalio.models.allergies.AllergiesMainListModel;

public class AllergyClickListener implements View.OnClickListener {

    public final AllergiesAdapter adapter;
    public final int position;

    public AllergyClickListener(AllergiesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AllergiesMainListActivity activity = (AllergiesMainListActivity) adapter.activity;
        AllergiesMainListModel model = adapter.items.get(position);
        Intent intent = new Intent(activity, AllergyDetailViewActivity.class);
        intent.putExtra("MODEL", model);
        activity.startActivityForResult(intent, activity.REQUEST_ADD);
        // remembered so the result can be applied to the clicked row
        activity.selectedPosition = position;
    }
}
