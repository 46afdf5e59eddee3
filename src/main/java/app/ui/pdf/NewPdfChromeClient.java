/*
 * Chrome client for a NewPdfView that answers new-window requests with a child AdvancedWebView.
 * onCreateWindow builds the child, stores it in the view's advancedWebView field, attaches it
 * inside the requesting WebView and returns it through the message's transport. A WebViewClient on
 * the child shows the progress layout while a page loads and hides both progress views when the
 * page finishes.
 */
package app.ui.pdf;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.privonex.health.hppatient.customview.viewer.NewPdfView;
import com.privonex.health.hppatient.customview.webview.AdvancedWebView;

public class NewPdfChromeClient extends WebChromeClient {

    public final NewPdfView view;

    public NewPdfChromeClient(NewPdfView newPdfView) {
        this.view = newPdfView;
    }

    /**
     * Serves new-window requests with an AdvancedWebView that fills the parent and is added inside
     * webView.
     */
    @Override // android.webkit.WebChromeClient
    public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        // Each new window replaces the reference held from the previous one.
        this.view.advancedWebView = new AdvancedWebView(this.view);
        this.view.advancedWebView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        webView.addView(this.view.advancedWebView);
        ((WebView.WebViewTransport) message.obj).setWebView(this.view.advancedWebView);
        // Sent only after the transport holds the child, since sending the message is how WebView
        // receives the new window; the child's client is set afterwards.
        message.sendToTarget();
        this.view.advancedWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                webView.getTitle();
                NewPdfChromeClient.this.view.getProgressViewLayout().setVisibility(View.GONE);
                NewPdfChromeClient.this.view.progressIndicator.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                NewPdfChromeClient.this.view.getProgressViewLayout().setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Loads every link in the child itself and returns true, so the link is not handed
                // to another app.
                webView.loadUrl(url);
                return true;
            }
        });
        // True reports that a window was created.
        return true;
    }
}
