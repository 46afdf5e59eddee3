package app.health.patient.core.modules.doctorprofile.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorProfileDetailView;

/**
 * Web client for a doctor profile item shown as HTML: links open inside the same WebView, and the
 * toolbar progress view shows while a page loads.
 */
public class DetailWebViewClient extends WebViewClient {

    public final DoctorProfileDetailView activity;

    public DetailWebViewClient(DoctorProfileDetailView activity) {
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
        activity.headerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.headerView.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.headerView.setVisibility(View.GONE);
    }
}
