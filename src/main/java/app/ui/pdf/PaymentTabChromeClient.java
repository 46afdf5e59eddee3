/*
 * Chrome client for a PaymentTabWebview that serves new-window requests with a child
 * AdvancedWebView stored in the screen's advancedWebView field. The child's client passes every
 * link to AppUtils.handleWebViewUrl together with the screen's activity. That client shows the
 * progress layout when a page starts, leaving progressIndicator as it is, and hides both progress
 * views when the page finishes.
 */
package app.ui.pdf;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.customview.viewer.PaymentTabWebview;
import com.privonex.health.hppatient.customview.webview.AdvancedWebView;

/**
 * New-window requests get an AdvancedWebView that fills the parent and is
 * added inside webView.
 */
public class PaymentTabChromeClient extends WebChromeClient {

    public final PaymentTabWebview webview;

    public PaymentTabChromeClient(PaymentTabWebview paymentTabWebview) {
        this.webview = paymentTabWebview;
    }

    @Override // android.webkit.WebChromeClient
    public boolean onCreateWindow(WebView webView, boolean z, boolean z2, Message message) {
        // Each call replaces the reference to the previous child.
        this.webview.advancedWebView = new AdvancedWebView(this.webview);
        this.webview.advancedWebView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        webView.addView(this.webview.advancedWebView);
        ((WebView.WebViewTransport) message.obj).setWebView(this.webview.advancedWebView);
        // Sent only after the transport holds the child; sending the message is what delivers the
        // child to WebView as the new window.
        message.sendToTarget();
        this.webview.advancedWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                PaymentTabWebview paymentTabWebview = PaymentTabChromeClient.this.webview;
                String str2 = paymentTabWebview.tag;
                webView.getTitle();
                PaymentTabChromeClient.this.webview.getProgressViewLayout().setVisibility(View.GONE);
                PaymentTabChromeClient.this.webview.progressIndicator.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                PaymentTabWebview paymentTabWebview = PaymentTabChromeClient.this.webview;
                String str2 = paymentTabWebview.tag;
                super.onPageStarted(webView, str, bitmap);
                // Only the layout is shown here; progressIndicator keeps its visibility until
                // onPageFinished hides it.
                PaymentTabChromeClient.this.webview.getProgressViewLayout().setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                // Every link goes to AppUtils.handleWebViewUrl, and returning true stops WebView
                // from loading it on its own.
                AppUtils.handleWebViewUrl(str, webView, PaymentTabChromeClient.this.webview.activity);
                return true;
            }
        });
        // True reports that the new window was created.
        return true;
    }
}
