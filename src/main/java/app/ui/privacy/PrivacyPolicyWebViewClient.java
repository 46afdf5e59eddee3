package app.ui.privacy;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privonex.health.hppatient.controller.BaseActivity;

/**
 * Web client for the pages shown in a screen's WebView (privacy policy, help, terms and conditions,
 * device FAQ, doctor profile detail): links open inside the same WebView, and the screen's toolbar
 * progress view shows while a page loads.
 */
public class PrivacyPolicyWebViewClient extends WebViewClient {

    public final BaseActivity activity;

    public PrivacyPolicyWebViewClient(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link, whatever its scheme, loads in this same WebView; returning true tells the
        // WebView the URL has been dealt with here.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.getProgressViewLayout().setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.getProgressViewLayout().setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // A failed load also hides the progress view, so it does not stay shown after an error.
        activity.getProgressViewLayout().setVisibility(View.GONE);
    }
}
