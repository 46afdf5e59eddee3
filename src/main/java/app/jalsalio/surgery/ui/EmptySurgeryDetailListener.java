/*
 * Ignores search open and close events on the surgery detail screen. The constructor does not keep
 * the activity, so the listener holds no state at all.
 */
package app.jalsalio.surgery.ui;

import com.privonex.health.hppatient.modules.jalsalio.activitys.surgeries_procedures.SurgeriesProceduresDetailViewActivity;

import app.toolbar.ToolbarController;

public class EmptySurgeryDetailListener implements ToolbarController.SearchStateListener {
    public EmptySurgeryDetailListener(SurgeriesProceduresDetailViewActivity activity) {
        //nothing
    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
