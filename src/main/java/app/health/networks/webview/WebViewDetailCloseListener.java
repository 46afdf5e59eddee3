/*
 * Toolbar listener for a TalteViaWebViewDetail screen. The back action finishes the screen, while
 * search submit, menu click and menu item click have no effect.
 */
package app.health.networks.webview;

import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaWebViewDetail;

import app.toolbar.ToolbarController;

public class WebViewDetailCloseListener implements ToolbarController.ToolbarListener {
    public final TalteViaWebViewDetail webViewDetail;

    public WebViewDetailCloseListener(TalteViaWebViewDetail webViewDetail) {
        this.webViewDetail = webViewDetail;
    }

    @Override
    public void onBack() {
        webViewDetail.finish();
    }

    @Override
    public void onSearchSubmit(String s) {

    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onMenuItemClick() {

    }
}
