/*
 * Toolbar listener for the billing address screen. The back action finishes the activity, and the
 * menu, menu item and search callbacks do nothing.
 */
package app.payment.ui;

import com.privonex.health.hppatient.payment.AddBillingAddressActivity;

import app.toolbar.ToolbarController;

public class BillingActivityListener implements ToolbarController.ToolbarListener {
    public final AddBillingAddressActivity activity;

    public BillingActivityListener(AddBillingAddressActivity activity) {
        this.activity = activity;
    }

    @Override public void onBack() { activity.finish(); }
    @Override public void onMenuClick() {}
    @Override public void onMenuItemClick() {}
    @Override public void onSearchSubmit(String query) {}
}
