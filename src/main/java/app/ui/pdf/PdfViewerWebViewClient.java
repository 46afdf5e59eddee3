/*
 * Web client for a PdfViewerActivity. After each page finishes, it runs a script in the activity's
 * webView that hides the first element with a given class. If the finished page has no content
 * height, it reloads once. Page start shows progressLayout, and a finished page with content hides
 * both progress views.
 */
package app.ui.pdf;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privonex.health.hppatient.customview.viewer.PdfViewerActivity;

public class PdfViewerWebViewClient extends WebViewClient {

    public final PdfViewerActivity activity;

    /**
     * True while a retry of a blank page is in flight, so a second blank result hides the progress
     * views instead of reloading again.
     */
    private boolean reloaded;

    public PdfViewerWebViewClient(PdfViewerActivity pdfViewerActivity) {
        this.activity = pdfViewerActivity;
    }

    @Override // android.webkit.WebViewClient
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The script runs on the activity's webView, not on the view argument, and runs before the
        // blank-page check, so it also runs on blank pages.
        this.activity.webView.loadUrl("javascript:(function() { document.getElementsByClassName('ndfHFb-c4YZDc-Wrql6b-AeOLfc-b0t70b')[0].style.display='none'; })()");
        // Zero content height reloads the same URL once and leaves the progress views shown until
        // that reload finishes.
        if (view.getContentHeight() == 0 && !this.reloaded) {
            this.reloaded = true;
            view.loadUrl(url);
            return;
        }
        // Reset so the next blank page gets one retry again.
        this.reloaded = false;
        this.activity.progressLayout.setVisibility(View.GONE);
        this.activity.progressIndicator.setVisibility(View.GONE);
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Only the layout is shown, and progressIndicator is left unchanged.
        this.activity.progressLayout.setVisibility(View.VISIBLE);
    }
}
