/*
 * Search state listener for the add screen that ignores search opening and closing; the activity
 * argument is accepted but not stored.
 */
package c.h.a.a.l.o.form;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.insurance.ui.AddInsuraceActivity;

public class NoOpAddListener implements ToolbarController.SearchStateListener {
    public NoOpAddListener(AddInsuraceActivity activity) {
    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
