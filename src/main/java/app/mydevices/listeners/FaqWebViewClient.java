package app.mydevices.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privonex.health.hppatient.modules.mydevices.ui.MyDeviceFAQActivity;

/**
 * Web client for the device help page: links open inside the same WebView, and the toolbar
 * progress view shows while a page loads.
 */
public class FaqWebViewClient extends WebViewClient {

    public final MyDeviceFAQActivity activity;

    public FaqWebViewClient(MyDeviceFAQActivity activity) {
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
        activity.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.progressView.setVisibility(View.GONE);
    }
}
