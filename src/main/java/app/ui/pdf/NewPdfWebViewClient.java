/*
 * Web client for a NewPdfView that keeps every navigation inside the WebView and drives its two
 * progress views. Both show when a page starts and both hide when it finishes; a load error hides
 * only the progress layout.
 */
package app.ui.pdf;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privonex.health.hppatient.customview.viewer.NewPdfView;

public class NewPdfWebViewClient extends WebViewClient {

    public final NewPdfView view;

    public NewPdfWebViewClient(NewPdfView newPdfView) {
        this.view = newPdfView;
    }

    @Override // android.webkit.WebViewClient
    public void onLoadResource(WebView webView, String url) {
        // Adds no behavior to the base class.
        super.onLoadResource(webView, url);
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Both progress views hide once the page finishes.
        this.view.getProgressViewLayout().setVisibility(View.GONE);
        this.view.progressIndicator.setVisibility(View.GONE);
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        this.view.getProgressViewLayout().setVisibility(View.VISIBLE);
        this.view.progressIndicator.setVisibility(View.VISIBLE);
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // progressIndicator keeps its visibility, so it can stay visible after an error.
        this.view.getProgressViewLayout().setVisibility(View.GONE);
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedLoginRequest(WebView webView, String realm, String account, String args) {
        // Only calls through to the base class.
        super.onReceivedLoginRequest(webView, realm, account, args);
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Loads the URL in the same WebView and returns true, so the system does not hand the link
        // to another app.
        webView.loadUrl(url);
        return true;
    }
}
