/*
 * Click listener on the medical reports list that records an add-report analytics event before
 * opening the add-report screen.
 */
package app.medicalreport.callback;

import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsEvent;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.AddMedicalReportActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.MedicalReportsMainListActivity;

public class AddMedicalReportClickListener implements View.OnClickListener {

    public final MedicalReportsMainListActivity activity;

    public AddMedicalReportClickListener(MedicalReportsMainListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.track(AnalyticsEvent.EVENT_ADD_MEDICAL_REPORT_CLICKED);
        Intent intent = new Intent(activity, AddMedicalReportActivity.class);
        // The request code comes from the list's editRequestCode field, so the list receives the
        // add screen's result under that code.
        activity.startActivityForResult(intent, activity.editRequestCode);
    }
}
