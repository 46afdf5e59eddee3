/*
 * Search-state listener for the medical reports list screen that ignores the activity it is given
 * and does nothing when search opens or closes.
 */
package app.medicalreport.callback;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.MedicalReportsMainListActivity;

public class EmptyMedicalReportsListCallback implements ToolbarController.SearchStateListener {

    public EmptyMedicalReportsListCallback(MedicalReportsMainListActivity activity) {
    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
