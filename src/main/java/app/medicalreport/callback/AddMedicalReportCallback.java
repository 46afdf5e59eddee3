/*
 * Toolbar listener for the add-medical-report screen. Back is handed to the activity's confirmExit
 * instead of finishing directly, and the search and menu callbacks do nothing.
 */
package app.medicalreport.callback;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.AddMedicalReportActivity;

public class AddMedicalReportCallback implements ToolbarController.ToolbarListener {

    public final AddMedicalReportActivity activity;

    public AddMedicalReportCallback(AddMedicalReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.confirmExit();
    }

    @Override
    public void onSearchSubmit(String query) {

    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onMenuClick() {

    }
}
