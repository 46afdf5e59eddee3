/*
 * Ignores search open and close events on the surgery list screen. The constructor does not keep
 * the activity, so the listener holds no state at all.
 */
package app.jalsalio.surgery.ui;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.surgeries_procedures.SurgeriesProceduresMainListActivity;

public class EmptySurgeryListListener implements ToolbarController.SearchStateListener {
    public EmptySurgeryListListener(SurgeriesProceduresMainListActivity activity) {
        //nothing
    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
