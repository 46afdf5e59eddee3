/*
 * Shows one health-network post with its author header and a WebView. onCreate takes the post from
 * a serialized model extra or rebuilds it from node and item ids. It then calls init to look up
 * the views and configureWebView to prepare the browser, and on the id-only path it also asks
 * StreamActions to load the item. On the model path the follow label tracks model.isHidden, and on
 * the user's own posts the recommend button is swapped for an indicator. The WebView pauses and
 * resumes with the activity, and onResume reloads htmlContent when it holds markup.
 */
package com.privonex.health.hppatient.fragments.TalteVia.ui.detailview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import app.health.networks.webview.PostCloseListener;
import app.health.networks.webview.PostNoopCallback;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.stream.actions.StreamActions;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import taltevia.model.NetworkPostModel;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;

public class TalteViaDetailViewPost extends BaseActivity {

    /**
     * Post being shown. It stays null when the Intent carries no extras.
     */
    public NetworkPostModel model;

    public View progressView;
    public MediumTextView recommendButton, followButton, titleText;
    public ImageView recommendedIndicator;
    public WebView webView;
    public CachedImageView userImage;
    public WebSettings webSettings;
    /**
     * Fixed mobile browser user agent sent with every request from this WebView. Its two parts are
     * joined with a tab.
     */
    public String userAgent = "Mozilla/5.0 (Linux; Android 4.4; Nexus 4 Build/KRT16H) AppleWebKit/537.36\t" +
            "(KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36";

    /**
     * Markup that onResume loads into the WebView. It starts empty.
     */
    public String htmlContent = "";

    /**
     * Looks up the views, keeping as fields only those used later. The WebView gets a white
     * background before any page draws. This must run before configureWebView, which reads
     * webView.
     */
    public void init() {
        recommendButton = findViewById(R.id.buttonRecommend);
        followButton = findViewById(R.id.buttonFollow);
        MediumTextView consultButton = findViewById(R.id.buttonConsult);
        SmallTextView followersCount = findViewById(R.id.followersCount);
        SmallTextView followingCount = findViewById(R.id.followingCount);
        SmallTextView endorsersCount = findViewById(R.id.endosersCount);
        MediumTextViewSecondary titleTextText  = findViewById(R.id.textViewTitleText);
        SmallTextView likeCountText  = findViewById(R.id.textViewLike);
        SmallTextView commentCountText  = findViewById(R.id.textViewCommnt);
        SmallTextView shareCountText  = findViewById(R.id.textViewShare);
        RipplesButton likeButton = findViewById(R.id.imageViewLike);
        RipplesButton commentButton = findViewById(R.id.imageViewComm);
        RipplesButton shareButton = findViewById(R.id.imageViewShare);
        titleText = findViewById(R.id.textViewTitle);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        MediumTextViewSecondary subtitleText  = findViewById(R.id.textViewTitle2);
        SmallTextView descriptionText  = findViewById(R.id.textViewDes);
        webView = findViewById(R.id.webViewHealthNet);
        recommendedIndicator = findViewById(R.id.recommendedIndicator);

        webView.setBackgroundColor(Color.WHITE);

        userImage = findViewById(R.id.imageViewHealthUser);
        userImage.errorResId = R.drawable.default_doctor_icon_on_error_2;
        userImage.loadingResId = R.drawable.loading;
        userImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0 ,0 ,0);
        toolbarController.setTitle(R.string.health_networks_title_bar_text);
        progressView = toolbarController.progressLayout;
        setProgressViewLayout(progressView);
        toolbarController.setToolbarListener(new PostCloseListener(this));
        String itemId = "";
        String from = "";

        // With no extras neither path runs, so model stays null and itemId and from stay empty.
        if (getIntent().getExtras() != null) {
            from = getIntent().getExtras().getString("FROM", "");
            if (getIntent().getExtras().getSerializable("MODEL") != null) {
                model = (NetworkPostModel) getIntent().getExtras().getSerializable("MODEL");
                int position = getIntent().getExtras().getInt("POSITION");
                itemId = model.id;
                init();
                // The follow button reads UNFOLLOW when model.isHidden is true and FOLLOW
                // otherwise.
                followButton.setText("" + (model.isHidden ? getResources().getString(R.string.health_networks_recommendUNFOLLOW) : getResources().getString(R.string.health_networks_recommendFOLLOW)));
                // The user's own posts show the recommended indicator instead of the recommend
                // button.
                if(model.isMine == true) {
                    recommendedIndicator.setVisibility(View.VISIBLE);
                    recommendButton.setVisibility(View.GONE);
                } else {
                    recommendedIndicator.setVisibility(View.GONE);
                    recommendButton.setVisibility(View.VISIBLE);
                    recommendButton.setText(""+getResources().getString(R.string.health_networks_recommendRECOMMEND));
                }
                configureWebView();
            } else {
                // Id-only launch: a minimal model is built from the NODEID, ITEMID and TYPE
                // extras. The follow and recommend controls keep their layout defaults, and
                // StreamActions loads the item with a callback made for this activity.
                String nodeId = getIntent().getExtras().getString("NODEID");
                itemId = getIntent().getExtras().getString("ITEMID");
                String method = getIntent().getExtras().getString("TYPE");
                model = new NetworkPostModel();
                model.nodeId = nodeId;
                model.id = itemId;
                model.method = method;
                init();
                configureWebView();
                StreamActions actions = new StreamActions(this);
                actions.listener = new PostNoopCallback(this);
                actions.loadItem(itemId);
            }
        }

        // Each launch sends one stream-clicked event with the item id, the post type label and the
        // FROM extra.
        AnalyticsHelper.EventPayload event = trackWithProperties(AnalyticsEvent.EVENT_HEALTH_NETWORK_STREAM_CLICKED);
        event.properties.put("id", itemId);
        event.properties.put("type", AppUtils.getPostTypeLabel(model));
        event.properties.put("from", from);
        int mode = AnalyticsHelper.defaultValue;
    }

    /**
     * Turns on JavaScript and DOM storage, turns off file access, uses the default cache and
     * applies the fixed user agent. It then installs a client that drives the progress layout and
     * keeps all navigation inside this WebView.
     */
    public final void configureWebView() {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);

        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUserAgentString(userAgent);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getProgressViewLayout().setVisibility(View.GONE);
            }

            // The progress layout is shown at each page start and hidden on finish or error, so a
            // failed load does not leave it visible.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                getProgressViewLayout().setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                getProgressViewLayout().setVisibility(View.GONE);
            }

            @Override
            public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
                super.onReceivedLoginRequest(view, realm, account, args);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) { // Phone links are not followed; the page is reloaded

                    view.reload();
                    return true;
                } else {
                    // Other links open in this same WebView. Returning true keeps the system from
                    // handing the URL to another app.
                    view.loadUrl(url);
                    return true;
                }
            }

        });

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_health_networks_detail_view_post_ui;
    }

    @Override
    public String getActivityId() {
        return "TalteViaDetailViewPost";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the WebView stops page activity in the background while keeping the loaded page.
        // onResume resumes it.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // A null or empty htmlContent keeps the page that is already loaded.
        if (htmlContent != null && htmlContent.length() != 0) {
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
        }
    }

}
