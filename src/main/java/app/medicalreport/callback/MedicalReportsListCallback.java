/*
 * Toolbar listener for the medical reports list screen whose only action is finishing the activity
 * on back. Search submit, menu item and menu clicks have empty handlers.
 */
package app.medicalreport.callback;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.MedicalReportsMainListActivity;

public class MedicalReportsListCallback implements ToolbarController.ToolbarListener {

    public final MedicalReportsMainListActivity activity;

    public MedicalReportsListCallback(MedicalReportsMainListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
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
