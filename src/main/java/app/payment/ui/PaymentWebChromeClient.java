/*
 * Chrome client for the payment web view that serves the page's requests to open new windows. It
 * creates a child WebView configured like the main one, attaches it, and returns it to the
 * requesting page through the message transport. It stores the child in activity.legacyWebView so
 * that PaymentWebViewClient and the child's own client can hide it later.
 */
package app.payment.ui;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

import app.ui.handlers.AppUtils;

public class PaymentWebChromeClient extends WebChromeClient {
    public final AppPaymentGatewayActivity activity;

    public PaymentWebChromeClient(AppPaymentGatewayActivity activity) {
        this.activity = activity;
    }

    // Opens pop-up windows requested by the page in a child WebView
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Each new window replaces the reference in legacyWebView, so only the most recent pop-up
        // can be hidden from elsewhere.
        activity.legacyWebView = new WebView(this.activity);
        activity.legacyWebView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The child gets the same settings as the main view through configureWebView, so scripts
        // in the pop-up run under the same configuration.
        activity.configureWebView(activity.legacyWebView.getSettings());
        view.addView(activity.legacyWebView);
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(activity.legacyWebView);
        resultMsg.sendToTarget();
        activity.legacyWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The shared progress layout is shown while a pop-up page loads and hidden when it
                // finishes, the same as for the main view.
                activity.getProgressViewLayout().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.getTitle();
                activity.getProgressViewLayout().setVisibility(View.GONE);
                try {
                    // When the pop-up's title contains the in-progress marker, the pop-up is
                    // hidden so the main view shows. A null title throws, and the exception is
                    // swallowed.
                    if (view.getTitle().contains("Razorpay - Payment in progress")) {
                        activity.legacyWebView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {}
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigation inside the pop-up is passed to AppUtils.handleWebViewUrl, and
                // returning true stops the WebView from loading the URL on its own.
                AppUtils.handleWebViewUrl(url, view, activity.activityRef);
                return true;
            }
        });
        // Returning true tells the WebView that a window was created and handed over.
        return true;
    }

}
