/*
 * Ignores search open and close events on the add-vaccination screen. The constructor does not
 * keep the activity, so the listener holds no state.
 */
package app.jalsalio.vaccination.ui;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.vaccination.AddVaccinationActivity;

public class EmptyAddVaccinationListener implements ToolbarController.SearchStateListener {
    public EmptyAddVaccinationListener(AddVaccinationActivity activity) {
        //nothing
    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
