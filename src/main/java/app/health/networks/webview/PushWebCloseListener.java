/*
 * Toolbar listener for the push content web view screen: a back press finishes the activity it
 * holds, and the search and menu callbacks do nothing.
 */
package app.health.networks.webview;

import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaPushContentDetailWebView;

import app.toolbar.ToolbarController;

public class PushWebCloseListener implements ToolbarController.ToolbarListener {
    public final TalteViaPushContentDetailWebView webView;

    public PushWebCloseListener(TalteViaPushContentDetailWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onBack() {
        webView.finish();
    }

    @Override
    public void onSearchSubmit(String query) {

    }

    @Override
    public void onMenuItemClick() {

    }

    @Override
    public void onMenuClick() {

    }
}
