/*
 * Search-state listener with empty callbacks; the PaymentTabWebview given to the constructor is
 * not kept.
 */
package app.ui.pdf;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.customview.viewer.PaymentTabWebview;

public class PaymentTabEmptyListener implements ToolbarController.SearchStateListener {
    public PaymentTabEmptyListener(PaymentTabWebview paymentTabWebview) {
    }

    @Override // app.toolbar.ToolbarController.SearchStateListener
    public void onSearchClosed() {
    }

    @Override // app.toolbar.ToolbarController.SearchStateListener
    public void onSearchOpened() {
    }
}
