package app.consultation.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the update notes inside the dialog's web view and shows its progress bar while a page loads.
 */
public class MandatoryUpdateWebViewClient extends WebViewClient {
    public final MandatoryUpdateDialog dialog;

    public MandatoryUpdateWebViewClient(MandatoryUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps link navigation in this web view instead
        // of handing it to a browser.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Each page start shows the bar and each finish hides it, so every navigation shows it
        // again.
        dialog.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        dialog.progressBar.setVisibility(View.GONE);
    }
}
