package app.ui.termsconditions;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privonex.health.hppatient.home.termsandconditions.ContinuousCareTermsAndConditions;

/**
 * Web client for the terms and conditions page: links open inside the same WebView, and the toolbar progress
 * view shows while a page loads.
 */
public class TermsConditionsWebViewClient extends WebViewClient {

    public final ContinuousCareTermsAndConditions activity;

    public TermsConditionsWebViewClient(ContinuousCareTermsAndConditions activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
        activity.getProgressViewLayout().setVisibility(View.GONE);
    }
}
