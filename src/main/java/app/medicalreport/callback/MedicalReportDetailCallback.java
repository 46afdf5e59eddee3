/*
 * Toolbar listener for the medical report detail screen. Back returns the current model as the
 * MODEL extra with RESULT_OK before finishing. The menu item opens the add-report screen with that
 * model. The menu button asks for delete confirmation keyed by the model's id.
 */
package app.medicalreport.callback;

import android.app.Activity;
import android.content.Intent;

import app.toolbar.ToolbarController;

import appointment.action.AppointmentActions;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.AddMedicalReportActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.MedicalReportDetailViewActivity;

public class MedicalReportDetailCallback implements ToolbarController.ToolbarListener {

    public final MedicalReportDetailViewActivity activity;

    public MedicalReportDetailCallback(MedicalReportDetailViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        // Back always reports RESULT_OK with the model attached, whether or not anything changed
        // on this screen.
        Intent intent = new Intent();
        intent.putExtra("MODEL", activity.model);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onSearchSubmit(String query) {

    }

    @Override
    public void onMenuItemClick() {
        Intent intent = new Intent(activity, AddMedicalReportActivity.class);
        intent.putExtra("MODEL", activity.model);
        // The detail activity's own requestCode is used, so this screen receives the add screen's
        // result itself.
        activity.startActivityForResult(intent, activity.requestCode);
    }

    @Override
    public void onMenuClick() {
        AppointmentActions.showConfirmDialog(activity.activity, activity.activity.getResources().getString(R.string.are_you_sure_you_want_to_delete_the_medicalreport), activity.model.getId());
    }
}
