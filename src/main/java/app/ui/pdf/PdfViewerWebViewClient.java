package app.ui.pdf;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privonex.health.hppatient.customview.viewer.PdfViewerActivity;

public class PdfViewerWebViewClient extends WebViewClient {

    public final PdfViewerActivity activity;

    private boolean reloaded;

    public PdfViewerWebViewClient(PdfViewerActivity pdfViewerActivity) {
        this.activity = pdfViewerActivity;
    }

    @Override // android.webkit.WebViewClient
    public void onLoadResource(WebView webView, String str) {
        super.onLoadResource(webView, str);
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // Hides the first element with this class name; this runs on every finish, including
        // finishes that then reload.
        this.activity.webView.loadUrl("javascript:(function() { document.getElementsByClassName('ndfHFb-c4YZDc-Wrql6b-AeOLfc-b0t70b')[0].style.display='none'; })()");
        // Zero content height reloads the same URL once and leaves the progress views shown until
        // that reload finishes.
        if (webView.getContentHeight() == 0 && !this.reloaded) {
            this.reloaded = true;
            webView.loadUrl(str);
            return;
        }
        this.reloaded = false;
        this.activity.progressLayout.setVisibility(View.GONE);
        this.activity.progressIndicator.setVisibility(View.GONE);
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        // Only the layout is shown, and progressIndicator is left unchanged.
        this.activity.progressLayout.setVisibility(View.VISIBLE);
    }
}
