/*
 * Toolbar listener for the medication detail screen. Back returns the displayed medication as the
 * MODEL extra with an OK result. The menu item opens the single add-medication screen with that
 * model, for a result under the edit request code. The menu button shows a delete confirmation for
 * the medication's id.
 */
package app.medication.listener;

import android.app.Activity;
import android.content.Intent;

import appointment.action.AppointmentActions;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationSingleNew;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.MedicationDetailViewActivity;

public class MedicationDetailActionListener implements ToolbarController.ToolbarListener {

    public final MedicationDetailViewActivity activity;

    public MedicationDetailActionListener(MedicationDetailViewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onBack() {
        // The result is OK even when nothing was edited, so the caller gets the model back on
        // every back press.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("MODEL", activity.medication);
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
    }

    @Override
    public void onSearchSubmit(String query) {

    }

    @Override
    public void onMenuItemClick() {
        Intent intent = new Intent(activity, AddMedicationSingleNew.class);
        intent.putExtra("MODEL", activity.medication);
        activity.startActivityForResult(intent, activity.editRequestCode);
    }

    @Override
    public void onMenuClick() {
        AppointmentActions.showConfirmDialog(activity.activity,
                activity.activity.getResources().getString(R.string.are_you_sure_you_want_to_delete_the_medication),
                activity.medication.getId());
    }
}
