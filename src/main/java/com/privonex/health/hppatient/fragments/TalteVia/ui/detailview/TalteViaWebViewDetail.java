/*
 * Shows one network post's web page and lets the user act on that post from the same screen.
 * onCreate reads the post, push flag, list position and address from the intent, sets up and loads
 * the web view, then wires the like, comment and share buttons only when a post was passed. The
 * toolbar comes last; its listener closes the screen. The button and toolbar listeners are given
 * this activity, so they can reach its public fields such as networkModel, position and
 * progressView.
 */
package com.privonex.health.hppatient.fragments.TalteVia.ui.detailview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.health.networks.webview.WebCommentButtonListener;
import app.health.networks.webview.WebLikeButtonListener;
import app.health.networks.webview.WebShareButtonListener;
import app.health.networks.webview.WebViewDetailCloseListener;
import app.toolbar.ToolbarController;
import taltevia.model.NetworkPostModel;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;

/**
 * The "read more" page of a health network item: the item's web page in a web view, with like,
 * comment and share buttons for the item below it. Opened with the item ("MODEL"), whether it came
 * from a push ("ISPUSH"), its list position ("POSITION") and the page address ("URL").
 */
public class TalteViaWebViewDetail extends BaseActivity {
    public WebView webView;
    public WebSettings webSettings;
    public View progressView;
    public String userAgent = "Mozilla/5.0 (Linux; Android 4.4; Nexus 4 Build/KRT16H) AppleWebKit/537.36\t" +
            "(KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36";
    public String url;
    public NetworkPostModel networkModel;
    public boolean isPush;
    public int position;
    public RipplesButton likeButton;
    public RipplesButton commentButton;
    public RipplesButton shareButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras every field keeps its default: url and networkModel stay null and isPush
        // stays false.
        if (getIntent().getExtras() != null) {
            networkModel = (NetworkPostModel) getIntent().getExtras().getSerializable("MODEL");
            isPush = getIntent().getExtras().getBoolean("ISPUSH");
            position = getIntent().getExtras().getInt("POSITION");
            url = getIntent().getExtras().getString("URL");
        }
        webView = findViewById(R.id.webView);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Every page load sends this fixed user agent string instead of the device's own.
        webSettings.setUserAgentString(userAgent);
        // Links open inside this page.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);

        likeButton = findViewById(R.id.imageViewLike);
        commentButton = findViewById(R.id.imageViewComm);
        shareButton = findViewById(R.id.imageViewShare);
        // Without a post the buttons get no listeners and the like icon is left as the layout sets
        // it.
        if (networkModel != null) {
            // The icon shows the post's liked flag as it was when the screen opened.
            likeButton.getImageView().setImageResource(networkModel.liked ? R.drawable.hn_like_icon_blue_2 : R.drawable.hn_like_icon_gray_2);
            likeButton.setOnClickListener(new WebLikeButtonListener(this));
            commentButton.setOnClickListener(new WebCommentButtonListener(this));
            shareButton.setOnClickListener(new WebShareButtonListener(this));
        }

        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbarController.setTitle(R.string.hn_detail);
        // The toolbar's progress area is kept in progressView and also registered with
        // BaseActivity.
        progressView = toolbarController.progressLayout;
        setProgressViewLayout(progressView);
        toolbarController.setToolbarListener(new WebViewDetailCloseListener(this));
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_health_networks_web_view_detail;
    }

    @Override
    public String getActivityId() {
        return "TalteViaWebViewDetail";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.loadUrl("");
    }
}
