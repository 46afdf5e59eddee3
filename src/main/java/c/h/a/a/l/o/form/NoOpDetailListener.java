/*
 * Search state listener for the detail screen that ignores search opening and closing; the
 * activity argument is accepted but not stored.
 */
package c.h.a.a.l.o.form;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.insurance.ui.InsuranceDetailViewActivity;

public class NoOpDetailListener implements ToolbarController.SearchStateListener {
    public NoOpDetailListener(InsuranceDetailViewActivity activity) {
    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
