package app.health.patient.core.modules.docviewer;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privonex.health.hppatient.controller.BaseActivity;

/**
 * Web client for the document viewer and the blog post footer: links open inside the same WebView
 * instead of an outside browser.
 */
public class DocumentWebViewClient extends WebViewClient {

    public final BaseActivity viewer;

    public DocumentWebViewClient(BaseActivity documentViewer) {
        this.viewer = documentViewer;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link, of any scheme, stays in this WebView; returning true keeps it from the
        // system.
        view.loadUrl(url);
        return true;
    }
}
