/*
 * Toolbar listener for the add-hospitalization screen. Back presses call confirmDiscard on the
 * activity's fragment rather than finishing the activity. Search submit, menu item and menu clicks
 * do nothing.
 */
package app.hospitalization.callback;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.hospitalization.AddHospitalizationActivity;

public class AddHospitalizationCallback implements ToolbarController.ToolbarListener {

    public final AddHospitalizationActivity activity;

    @Override
    public void onBack() {
        activity.fragment.confirmDiscard();
    }

    public AddHospitalizationCallback(AddHospitalizationActivity activity) {
        this.activity = activity;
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
