package app.health.patient.main.features.taltevia.ui.detailview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaPushContentDetailWebView;

/**
 * Keeps links inside the pushed content's web view and shows the screen's progress view while a
 * page loads.
 */
public class PushWebViewClient extends WebViewClient {
    public final TalteViaPushContentDetailWebView activity;

    public PushWebViewClient(TalteViaPushContentDetailWebView activity) {
        this.activity = activity;
    }

    /**
     * Returning true after loading the URL into this same view keeps every followed link inside
     * the pushed content instead of handing it to a browser or another app.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The progress view can be null, so both page callbacks check it and then simply show no
        // progress.
        if (activity.progressView != null) {
            activity.progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.progressView != null) {
            activity.progressView.setVisibility(View.GONE);
        }
    }
}
