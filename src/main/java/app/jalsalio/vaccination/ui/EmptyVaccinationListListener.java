/*
 * Ignores search open and close events on the vaccination list screen. The constructor does not
 * keep the activity, so the listener holds no state.
 */
package app.jalsalio.vaccination.ui;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.vaccination.VaccinationMainListActivity;

public class EmptyVaccinationListListener implements ToolbarController.SearchStateListener {
    public EmptyVaccinationListListener(VaccinationMainListActivity activity) {
        //nothing
    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
