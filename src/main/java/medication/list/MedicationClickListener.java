/*
 * Opens the detail screen for one medication row when it is tapped. It takes the model at the
 * bound index from the adapter's full medications list and passes it as the "MODEL" extra. It
 * starts the detail activity for a result with the list activity's editRequestCode, then records
 * the index in editPosition.
 */
package medication.list;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.MedicationDetailViewActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.MedicationMainListActivity;
import com.privonex.health.hppatient.modules.jalsalio.models.medication.MedicationMainListModel;

public class MedicationClickListener implements View.OnClickListener {
    public final int position;

    public final MedicationMainListAdapter adapter;

    public MedicationClickListener(MedicationMainListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MedicationMainListActivity activity = ((MedicationMainListActivity) adapter.activity);
        // The model comes from the adapter's medications list, while the long-click listener reads
        // ids from the activity's filteredMedications.
        MedicationMainListModel model = adapter.medications.get(position);
        int pos = position;

        Intent intent = new Intent(activity, MedicationDetailViewActivity.class);
        intent.putExtra("MODEL", model);
        activity.startActivityForResult(intent, activity.editRequestCode);
        activity.editPosition = (pos);
    }
}
