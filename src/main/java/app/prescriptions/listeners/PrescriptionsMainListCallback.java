/*
 * Toolbar listener for PrescriptionsMainListActivity: back finishes the activity, and the menu,
 * search-submit and menu-item events are empty, so this listener adds no menu or search behavior
 * to that screen's toolbar.
 */
package app.prescriptions.listeners;

import com.privonex.health.hppatient.modules.prescriptions.ui.PrescriptionsMainListActivity;

import app.toolbar.ToolbarController;

public class PrescriptionsMainListCallback implements ToolbarController.ToolbarListener {
    public final PrescriptionsMainListActivity activity;

    public PrescriptionsMainListCallback(PrescriptionsMainListActivity prescriptionsMainListActivity) {
        this.activity = prescriptionsMainListActivity;
    }


    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onSearchSubmit(String substring) {

    }

    @Override
    public void onMenuItemClick() {

    }
}
