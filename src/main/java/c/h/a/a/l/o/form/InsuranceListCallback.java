/*
 * Toolbar listener for InsuranceMainListActivity: back finishes the list screen, and the menu,
 * menu item and search submit callbacks are left empty.
 */
package c.h.a.a.l.o.form;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.insurance.ui.InsuranceMainListActivity;

public class InsuranceListCallback implements ToolbarController.ToolbarListener {

    public final InsuranceMainListActivity activity;

    public InsuranceListCallback(InsuranceMainListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onSearchSubmit(String query) {

    }
}
