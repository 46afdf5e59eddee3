/*
 * Handles toolbar events on the surgery detail screen. Back returns the current model under the
 * MODEL extra, the menu item opens the add screen in edit mode with that model, and the menu
 * button asks for delete confirmation using the model's id. Search submission does nothing.
 */
package app.jalsalio.surgery.ui;

import android.app.Activity;
import android.content.Intent;

import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.surgeries_procedures.AddSurgeriesProcedures;
import com.privonex.health.hppatient.modules.jalsalio.activitys.surgeries_procedures.SurgeriesProceduresDetailViewActivity;

import appointment.action.AppointmentActions;

public class SurgeryDetailActionListener implements ToolbarController.ToolbarListener {
    public final SurgeriesProceduresDetailViewActivity activity;

    public SurgeryDetailActionListener(SurgeriesProceduresDetailViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        // The model is returned with RESULT_OK even when nothing changed, so the caller always
        // receives the model this screen holds, including edits saved from the edit screen.
        Intent result = new Intent();
        result.putExtra("MODEL", activity.model);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    @Override
    public void onSearchSubmit(String searchText) {

    }

    @Override
    public void onMenuItemClick() {
        Intent intent = new Intent(activity, AddSurgeriesProcedures.class);
        // The attached MODEL extra is what makes SurgerySaveResponseListener treat the save as an
        // edit and hand back the updated model.
        intent.putExtra("MODEL", activity.model);
        activity.startActivityForResult(intent, activity.editRequestCode);
    }

    @Override
    public void onMenuClick() {
        AppointmentActions.showConfirmDialog(activity.activity,
                activity.activity.getResources().getString(R.string.are_you_sure_you_want_to_delete_the_surgery), activity.model.getId());
    }
}
