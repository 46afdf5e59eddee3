/*
 * Focus listener on the add-report screen that passes focus straight on to the results field
 * whenever the view it watches gains focus. Losing focus does nothing.
 */
package app.medicalreport.callback;

import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.AddMedicalReportActivity;

public class MedicalReportFocusListener implements View.OnFocusChangeListener {

    public final AddMedicalReportActivity activity;

    public MedicalReportFocusListener(AddMedicalReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.resultsField.requestFocus();
        }
    }
}
