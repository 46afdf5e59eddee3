/*
 * Opens the emergency contact detail screen for the tapped row, putting that row's model in the
 * "MODEL" extra and starting it for a result with the host's addRequestCode. The adapter's
 * activity must be an EmergencyContactMainListActivity, or the cast throws a ClassCastException.
 * The row position is stored on the activity as editPosition after the launch.
 */
package app.phr.medical.adapter.emergency;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.emergency_contact.EmergencyContactMainListActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.emergency_contact.EmergencyDetailViewActivity;
import com.privonex.health.hppatient.modules.jalsalio.models.emergency_contact.EmergencyContactMainListModel;

public class EmergencyClickListener implements View.OnClickListener {

    public final EmergencyContactAdapter adapter;
    public final int position;

    public EmergencyClickListener(EmergencyContactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        EmergencyContactMainListActivity activity = (EmergencyContactMainListActivity) adapter.activity;
        EmergencyContactMainListModel model = adapter.items.get(position);
        Intent intent = new Intent(activity, EmergencyDetailViewActivity.class);
        intent.putExtra("MODEL", model);
        activity.startActivityForResult(intent, activity.addRequestCode);
        // remembered so the result can be applied to the clicked row
        activity.editPosition = position;
    }
}
