/*
 * Opens a pushed content link in a WebView. onCreate reads the URL extra only when a MODEL extra
 * is also present. It configures the WebView with JavaScript and DOM storage on, file access off
 * and the fixed mobile user agent, hands page events to PushWebViewClient and loads the URL. Last,
 * it sets up the toolbar with a back icon and a close listener.
 */
package com.privonex.health.hppatient.fragments.TalteVia.ui.detailview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.health.networks.webview.PushWebCloseListener;
import app.health.patient.main.features.taltevia.ui.detailview.PushWebViewClient;
import app.toolbar.ToolbarController;
import taltevia.model.NetworkPostModel;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

public class TalteViaPushContentDetailWebView extends BaseActivity {

    public WebView webView;
    public WebSettings webSettings;
    public View progressView;
    public String userAgent = "Mozilla/5.0 (Linux; Android 4.4; Nexus 4 Build/KRT16H) AppleWebKit/537.36\t" +
            "(KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36";

    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a MODEL extra, url is never assigned and stays null.
        if(getIntent().getExtras() != null) {
            if (getIntent().getExtras().getSerializable("MODEL") != null) {
                NetworkPostModel model = (NetworkPostModel)getIntent().getExtras().getSerializable("MODEL");
                url = getIntent().getExtras().getString("URL");
            }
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
        webSettings.setUserAgentString(userAgent);
        webView.setWebViewClient(new PushWebViewClient(this));
        webView.loadUrl(url);
        // The toolbar and the progress layout are set up only after the page load has been
        // started.
        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0 ,0 ,0);
        toolbarController.setTitle(R.string.hn_detail);
        progressView = toolbarController.progressLayout;
        setProgressViewLayout(progressView);
        toolbarController.setToolbarListener(new PushWebCloseListener(this));
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_health_networks_push_content;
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
