/*
 * Handles toolbar events on the add-vaccination screen. Back closes the screen without calling
 * setResult, so the caller gets the default cancelled result; search submission, menu item clicks
 * and menu clicks do nothing.
 */
package app.jalsalio.vaccination.ui;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.vaccination.AddVaccinationActivity;

public class AddVaccinationActionListener implements ToolbarController.ToolbarListener {
    public final AddVaccinationActivity activity;

    public AddVaccinationActionListener(AddVaccinationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onSearchSubmit(String searchText) {

    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onMenuClick() {

    }
}
