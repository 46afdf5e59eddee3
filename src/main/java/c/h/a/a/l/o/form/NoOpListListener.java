/*
 * Search state listener for the list screen that ignores search opening and closing; the activity
 * argument is accepted but not stored.
 */
package c.h.a.a.l.o.form;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.insurance.ui.InsuranceMainListActivity;

public class NoOpListListener implements ToolbarController.SearchStateListener {
    public NoOpListListener(InsuranceMainListActivity activity) {
    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
