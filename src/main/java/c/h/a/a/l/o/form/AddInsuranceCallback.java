/*
 * Toolbar listener for AddInsuraceActivity where only back does anything: it finishes the screen
 * without setting a result, while the menu, menu item and search submit callbacks are ignored.
 */
package c.h.a.a.l.o.form;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.insurance.ui.AddInsuraceActivity;

public class AddInsuranceCallback implements ToolbarController.ToolbarListener {

    public final AddInsuraceActivity activity;

    public AddInsuranceCallback(AddInsuraceActivity activity) {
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
