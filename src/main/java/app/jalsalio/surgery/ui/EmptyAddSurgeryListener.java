/*
 * Ignores search open and close events on the add-surgery screen. The constructor does not keep
 * the activity, so the listener holds no state.
 */
package app.jalsalio.surgery.ui;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.jalsalio.activitys.surgeries_procedures.AddSurgeriesProcedures;

public class EmptyAddSurgeryListener implements ToolbarController.SearchStateListener {
    public EmptyAddSurgeryListener(AddSurgeriesProcedures activity) {
        //nothing
    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
