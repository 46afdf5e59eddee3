/*
 * Displays a help page whose address arrives in the intent's "url" extra. onCreate configures the
 * web view the same way as the privacy-policy screen and reuses PrivacyPolicyWebViewClient. It
 * clears the cache before loading, then sets up a toolbar with a back icon whose taps go to
 * HelpPolicyCallback.
 */
package com.privonex.health.hppatient.home.privacypolicy;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import app.toolbar.ToolbarController;
import app.ui.privacy.HelpPolicyCallback;
import app.ui.privacy.PrivacyPolicyWebViewClient;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.webview.AdvancedWebView;

public class HelpPolicyActivity extends BaseActivity
{

    public AdvancedWebView webView;

    public WebSettings webSettings;

    /**
     * Taken straight from the "url" extra with no check, so the caller must always supply it.
     */
    public String pageUrl = "";


    public String userAgent = "Mozilla/5.0 (Linux; Android 4.4; Nexus 4 Build/KRT16H) AppleWebKit/537.36\t(KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36";
    public View titleBarView;

    @Override
    public String getActivityId() {
        return "ContinuousCareTerms";
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

        webView.setWebViewClient(new PrivacyPolicyWebViewClient(this));
        // The cache, disk files included, is cleared right before the load, so the page cannot
        // come from earlier stored copies.
        webView.clearCache(true);
        pageUrl = getIntent().getStringExtra("url");
        webView.loadUrl(pageUrl);


        // Toolbar
        ToolbarController toolbarController = new ToolbarController(this);
        // Back icon in the first slot and 0 in the other three, matching the privacy-policy
        // screen.
        toolbarController.setButtonIcons(R.drawable.logo_back,0,0,0);
        toolbarController.setTitle(R.string.my_devices_help_button_text);
        titleBarView = toolbarController.progressLayout;
        setProgressViewLayout(titleBarView);
        toolbarController.setToolbarListener(new HelpPolicyCallback(this));
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_privacy_policy;
    }
}
