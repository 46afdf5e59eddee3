/*
 * Click listener that opens a DateTimeRescheduleDialog for the add-report screen. The dialog is
 * wired to MedicalReportDatePickedCallback, so the picked value lands in the date field.
 */
package app.medicalreport.callback;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.consultation.dialog.DateTimeRescheduleDialog;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.AddMedicalReportActivity;

public class MedicalReportDatePickerClickListener implements View.OnClickListener {

    public final AddMedicalReportActivity activity;

    public MedicalReportDatePickerClickListener(AddMedicalReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dialog datepickerDialog = new DateTimeRescheduleDialog(activity, false, new MedicalReportDatePickedCallback(activity));
        // The window background is made transparent so that only the dialog layout's own drawing
        // is visible.
        datepickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        datepickerDialog.show();
    }
}
