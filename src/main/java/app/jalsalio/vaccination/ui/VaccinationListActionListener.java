/*
 * Handles toolbar events on the vaccination list screen. Back closes the screen and leaves the
 * caller the default cancelled result; search submission, menu item clicks and menu clicks do
 * nothing.
 */
package app.jalsalio.vaccination.ui;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.vaccination.VaccinationMainListActivity;

public class VaccinationListActionListener implements ToolbarController.ToolbarListener {
    public final VaccinationMainListActivity activity;

    public VaccinationListActionListener(VaccinationMainListActivity activity) {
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
