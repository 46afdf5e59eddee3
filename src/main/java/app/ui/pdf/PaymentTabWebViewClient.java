/*
 * Web client for a PaymentTabWebview that sends every link through AppUtils.handleWebViewUrl and
 * checks each started URL for markers of the payment flow. Page start shows the progress layout
 * and hides progressIndicator. Page finish and load errors hide the layout. A started URL marking
 * the end of payment shows continueButton, and one asking to close finishes the screen.
 */
package app.ui.pdf;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.customview.viewer.PaymentTabWebview;

public class PaymentTabWebViewClient extends WebViewClient {

    public final PaymentTabWebview webview;

    public PaymentTabWebViewClient(PaymentTabWebview paymentTabWebview) {
        this.webview = paymentTabWebview;
    }

    @Override // android.webkit.WebViewClient
    public void onLoadResource(WebView webView, String str) {
        super.onLoadResource(webView, str);
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // progressIndicator is already hidden by onPageStarted, so hiding it here again has no
        // effect in that order.
        this.webview.getProgressViewLayout().setVisibility(View.GONE);
        this.webview.progressIndicator.setVisibility(View.GONE);
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        String str2 = this.webview.tag;
        super.onPageStarted(webView, str, bitmap);
        this.webview.getProgressViewLayout().setVisibility(View.VISIBLE);
        // The layout shows while progressIndicator hides; on finish both hide.
        this.webview.progressIndicator.setVisibility(View.GONE);
        PaymentTabWebview paymentTabWebview = this.webview;
        // once the payment flow has ended the close button is shown; a close URL finishes the screen
        boolean paymentEnded = str.contains("paymentSuccess") || str.contains("paymentFailed") || str.contains("summary");
        // Both tests are plain substring matches anywhere in the URL, the query string included.
        boolean closeRequested = str.contains("payment/close");
        // The end markers are checked first, so a URL that contains both "summary" and
        // "payment/close" only shows the button and does not finish the screen.
        if (paymentEnded) {
            paymentTabWebview.continueButton.setVisibility(View.VISIBLE);
        } else if (closeRequested) {
            paymentTabWebview.finish();
        }
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
        // Only the layout is hidden here.
        this.webview.getProgressViewLayout().setVisibility(View.GONE);
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedLoginRequest(WebView webView, String str, String str2, String str3) {
        super.onReceivedLoginRequest(webView, str, str2, str3);
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        String str2 = this.webview.tag;
        // Returning true leaves the link entirely to AppUtils.handleWebViewUrl; WebView does not
        // load it by itself.
        AppUtils.handleWebViewUrl(str, webView, this.webview.activity);
        return true;
    }
}
