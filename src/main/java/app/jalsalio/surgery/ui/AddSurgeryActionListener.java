/*
 * Handles toolbar events on the add-surgery screen. Back closes the screen without calling
 * setResult, so the caller gets the default cancelled result; search submission, menu item clicks
 * and menu clicks do nothing.
 */
package app.jalsalio.surgery.ui;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.surgeries_procedures.AddSurgeriesProcedures;

public class AddSurgeryActionListener implements ToolbarController.ToolbarListener {
    public final AddSurgeriesProcedures activity;

    public AddSurgeryActionListener(AddSurgeriesProcedures activity) {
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
