/*
 * A toolbar listener for the credits screen where only the back action does anything, finishing
 * the held activity. Menu clicks, menu item clicks and search submissions are ignored, so the
 * toolbar offers no other navigation from this screen.
 */
package app.credits.listener;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.creditspayment.ui.CreditsPaymentActivity;

public class FinishingCreditsListener implements ToolbarController.ToolbarListener {

    public final CreditsPaymentActivity activity;

    public FinishingCreditsListener(CreditsPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClick() {
        // no action
    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onMenuItemClick() {
        // no action
    }

    @Override
    public void onSearchSubmit(String query) {
        // no action
    }
}
