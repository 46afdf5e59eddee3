/*
 * A search state listener with no behaviour: opening or closing search changes nothing, and the
 * activity passed to the constructor is not kept.
 */
package app.credits.listener;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.creditspayment.ui.CreditsPaymentActivity;

public class CreditsEmptyListener implements ToolbarController.SearchStateListener {

    public CreditsEmptyListener(CreditsPaymentActivity activity) {
    }

    @Override
    public void onSearchOpened() {
        // no action
    }

    @Override
    public void onSearchClosed() {
        // no action
    }
}
