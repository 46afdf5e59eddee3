/*
 * Receives the value chosen in the reschedule dialog and writes it into the add-report date field
 * in dd MMM yyyy form.
 */
package app.medicalreport.callback;

import app.consultation.dialog.DateTimeRescheduleDialog;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.AddMedicalReportActivity;

public class MedicalReportDatePickedCallback implements DateTimeRescheduleDialog.DateTimeSelectedListener {

    public final AddMedicalReportActivity activity;

    public MedicalReportDatePickedCallback(AddMedicalReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String date, String time) {
        // Only the time argument is passed to reformatDateWithFallback, with dd MMM yyyy and
        // dd-MM-yyyy as its patterns; the date argument is not read.
        activity.dateField.setText(AppUtils.reformatDateWithFallback(time, "dd MMM yyyy", "dd-MM-yyyy"));
    }
}
