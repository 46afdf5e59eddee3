/*
 * Web view client for the main payment view. It shows the progress layout while pages load. It
 * watches page URLs to detect the success, failure and summary pages, where it updates the title
 * and shows the continue button, and the close page, where it ends the activity. Every navigation
 * goes through AppUtils.handleWebViewUrl.
 */
package app.payment.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

import app.config.ApiEndpoints;
import app.ui.handlers.AppUtils;

public class PaymentWebViewClient extends WebViewClient {
    public final AppPaymentGatewayActivity activity;

    public PaymentWebViewClient(AppPaymentGatewayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The progress layout is hidden again in onPageFinished and onReceivedError, so a failed
        // load does not leave it visible.
        this.activity.getProgressViewLayout().setVisibility(View.VISIBLE);
        AppPaymentGatewayActivity appPaymentGatewayActivity = this.activity;
        int i = AppPaymentGatewayActivity.UNSET_VALUE;
        String template = String.format(ApiEndpoints.appPathFormatUrl, appPaymentGatewayActivity.modelType);
        boolean isPaymentPage = false;
        // A result page is found by substring. For example, a URL ending in "/paymentSuccess?id=5"
        // matches, and so does any URL that contains "summary".
        if (url.contains("paymentSuccess") || url.contains("paymentFailed") || url.contains("summary")) {
            isPaymentPage = true;
        }
        // The close check runs only when no result marker matched, so a URL that contains both a
        // result marker and "payment/close" is treated as a result page.
        boolean isCloseMethod = url.contains("payment/close");
        if (isPaymentPage) {
            // paymentState 1, set by PaymentStartClickListener, picks the confirmation title, and
            // any other value picks the summary title.
            if (this.activity.paymentState == 1) {
                this.activity.toolbar.setTitle(R.string.payment_confirmation);
            } else {
                this.activity.toolbar.setTitle(R.string.payment_activity_payment_summary_title);
            }
            this.activity.continueButtonView.setVisibility(View.VISIBLE);
            // legacyWebView exists only after the page opened a pop-up through
            // PaymentWebChromeClient; before that, the call throws and the exception is swallowed.
            try {
                this.activity.legacyWebView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        } else if (isCloseMethod) {
            // A close URL ends the activity through finishWithResult as soon as the page starts
            // loading.
            this.activity.finishWithResult();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.getProgressViewLayout().setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.activity.getProgressViewLayout().setVisibility(View.GONE);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        super.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Navigation is handed to AppUtils.handleWebViewUrl, and returning true keeps the WebView
        // from loading the URL itself.
        AppUtils.handleWebViewUrl(url, view, this.activity.activityRef);
        return true;
    }
}
