/*
 * Handles toolbar events on the surgery list screen. Back closes the screen and leaves the caller
 * the default cancelled result; search submission, menu item clicks and menu clicks do nothing.
 */
package app.jalsalio.surgery.ui;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.surgeries_procedures.SurgeriesProceduresMainListActivity;

public class SurgeryListActionListener implements ToolbarController.ToolbarListener {
    public final SurgeriesProceduresMainListActivity activity;

    public SurgeryListActionListener(SurgeriesProceduresMainListActivity activity) {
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
