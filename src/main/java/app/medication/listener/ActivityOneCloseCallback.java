/*
 * Toolbar callback for the first add-medication screen. Only the back action does anything: it
 * finishes the activity. The menu, search-submit and menu-item callbacks are left empty.
 */
package app.medication.listener;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationActivityOne;

import app.toolbar.ToolbarController;

public class ActivityOneCloseCallback implements ToolbarController.ToolbarListener {
    public final AddMedicationActivityOne activity;

    public ActivityOneCloseCallback(AddMedicationActivityOne activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onSearchSubmit(String searchString) {

    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onBack() {
        activity.finish();
    }
}
