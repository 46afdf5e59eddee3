/*
 * Ignores search open and close events on the vaccination detail screen. The constructor does not
 * keep the activity, so the listener holds no state at all.
 */
package app.jalsalio.vaccination.ui;

import com.privonex.health.hppatient.modules.jalsalio.activitys.vaccination.VaccinationDetailViewActivity;

import app.toolbar.ToolbarController;

public class EmptyVaccinationDetailListener implements ToolbarController.SearchStateListener {
    public EmptyVaccinationDetailListener(VaccinationDetailViewActivity activity) {
        //nothing
    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
