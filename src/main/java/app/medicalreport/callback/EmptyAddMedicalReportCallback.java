/*
 * Search-state listener for the add-medical-report screen that ignores the activity it is given
 * and does nothing when search opens or closes.
 */
package app.medicalreport.callback;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.AddMedicalReportActivity;

public class EmptyAddMedicalReportCallback implements ToolbarController.SearchStateListener {

    public EmptyAddMedicalReportCallback(AddMedicalReportActivity activity) {
    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
