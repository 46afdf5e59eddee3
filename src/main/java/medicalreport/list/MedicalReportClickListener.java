/*
 * Opens the detail screen for one medical report row when the row is tapped. The listener keeps
 * the adapter and the row index it was built for. It reads the report at that index from the
 * adapter's list and sends it as the "MODEL" extra. It then starts the detail activity for a
 * result using the list activity's addRequestCode.
 */
package medicalreport.list;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.MedicalReportDetailViewActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.MedicalReportsMainListActivity;
import com.privonex.health.hppatient.modules.jalsalio.models.medical_reports.MedicalReportsMainListModel;

public class MedicalReportClickListener implements View.OnClickListener {
    public final int position;

    public final MedicalReportsAdapter adapter;

    public MedicalReportClickListener(MedicalReportsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MedicalReportsMainListActivity activity = ((MedicalReportsMainListActivity) adapter.activity);
        MedicalReportsMainListModel model = adapter.reports.get(position);
        int pos = position;

        Intent intent = new Intent(activity, MedicalReportDetailViewActivity.class);
        intent.putExtra("MODEL", model);
        activity.startActivityForResult(intent, activity.addRequestCode);
        // The tapped index is stored on the list activity after the launch call, so it is
        // available when the started activity's result comes back later.
        activity.editPosition = (pos);
    }
}
