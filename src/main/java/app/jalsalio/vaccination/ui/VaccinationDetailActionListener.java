/*
 * Handles toolbar events on the vaccination detail screen. Back returns the current model under
 * the MODEL extra, the menu item opens the add screen in edit mode with that model, and the menu
 * button asks for delete confirmation using the model's id. Search submission does nothing.
 */
package app.jalsalio.vaccination.ui;

import android.app.Activity;
import android.content.Intent;

import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.vaccination.AddVaccinationActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.vaccination.VaccinationDetailViewActivity;

import appointment.action.AppointmentActions;

public class VaccinationDetailActionListener implements ToolbarController.ToolbarListener {
    public final VaccinationDetailViewActivity activity;

    public VaccinationDetailActionListener(VaccinationDetailViewActivity activity) {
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
        Intent intent = new Intent(activity, AddVaccinationActivity.class);
        // The attached MODEL extra is what makes VaccinationSaveResponseListener treat the save as
        // an edit and hand back the model.
        intent.putExtra("MODEL", activity.model);
        activity.startActivityForResult(intent, activity.editRequestCode);
    }

    @Override
    public void onMenuClick() {
        AppointmentActions.showConfirmDialog(activity.activity,
                activity.activity.getResources().getString(R.string.are_you_sure_you_want_to_delete_the_vaccinations), activity.model.getId());
    }
}
