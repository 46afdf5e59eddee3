/*
 * Toolbar listener for a PaymentTabWebview. Back finishes the screen, and menu clicks, menu item
 * clicks and search submits do nothing.
 */
package app.ui.pdf;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.customview.viewer.PaymentTabWebview;

public class PaymentTabViewerListener implements ToolbarController.ToolbarListener {

    /**
     * The screen that onBack finishes.
     */
    public final PaymentTabWebview webview;

    public PaymentTabViewerListener(PaymentTabWebview paymentTabWebview) {
        this.webview = paymentTabWebview;
    }

    @Override // app.toolbar.ToolbarController.ToolbarListener
    public void onBack() {
        this.webview.finish();
    }

    @Override // app.toolbar.ToolbarController.ToolbarListener
    public void onMenuClick() {
    }

    @Override // app.toolbar.ToolbarController.ToolbarListener
    public void onMenuItemClick() {
    }

    @Override // app.toolbar.ToolbarController.ToolbarListener
    public void onSearchSubmit(String str) {
    }
}
