package app.health.patient.core.networks.feed.listeners.detail;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.BlogPostDetailView;

/**
 * Keeps links of a blog post's footer inside the post's web view.
 */
public class BlogWebViewClient extends WebViewClient {
    public final BlogPostDetailView view;

    public BlogWebViewClient(BlogPostDetailView view) {
        this.view = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
