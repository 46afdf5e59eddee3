package app.ui.pdf;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privonex.health.hppatient.customview.viewer.NewPdfView;

/**
 * Shows the progress views while a page loads in NewPdfView.
 */
public class NewPdfWebViewClient extends WebViewClient {

    public final NewPdfView view;

    public NewPdfWebViewClient(NewPdfView newPdfView) {
        this.view = newPdfView;
    }

    @Override // android.webkit.WebViewClient
    public void onLoadResource(WebView webView, String str) {
        super.onLoadResource(webView, str);
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // Both progress views hide once the page finishes.
        this.view.getProgressViewLayout().setVisibility(View.GONE);
        this.view.progressIndicator.setVisibility(View.GONE);
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        NewPdfView newPdfView = this.view;
        String str2 = newPdfView.tag;
        super.onPageStarted(webView, str, bitmap);
        this.view.getProgressViewLayout().setVisibility(View.VISIBLE);
        this.view.progressIndicator.setVisibility(View.VISIBLE);
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
        // On error only the progress layout hides; progressIndicator keeps whatever state it had.
        this.view.getProgressViewLayout().setVisibility(View.GONE);
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedLoginRequest(WebView webView, String str, String str2, String str3) {
        super.onReceivedLoginRequest(webView, str, str2, str3);
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        NewPdfView newPdfView = this.view;
        String str2 = newPdfView.tag;
        // Every link loads in this same WebView; returning true stops the default handling.
        webView.loadUrl(str);
        return true;
    }
}
