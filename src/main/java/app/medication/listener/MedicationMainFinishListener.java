/*
 * Toolbar listener for the medication list screen. Back finishes the screen without setting a
 * result, and the menu, menu item and search callbacks have empty bodies.
 */
package app.medication.listener;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.MedicationMainListActivity;

public class MedicationMainFinishListener implements ToolbarController.ToolbarListener {

    public final MedicationMainListActivity activity;

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onBack() {

        activity.finish();
    }

    @Override
    public void onSearchSubmit(String query) {

    }

    public MedicationMainFinishListener(MedicationMainListActivity activity) {

        this.activity = activity;
    }
}
