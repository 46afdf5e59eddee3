/*
 * Search-state listener for the medical report detail screen that ignores the activity it is given
 * and does nothing when search opens or closes.
 */
package app.medicalreport.callback;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.MedicalReportDetailViewActivity;

public class EmptyMedicalReportDetailCallback implements ToolbarController.SearchStateListener {

    public EmptyMedicalReportDetailCallback(MedicalReportDetailViewActivity activity) {
    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
