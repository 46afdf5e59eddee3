/*
 * Shows a privacy-policy page in a web view whose address is read from the "TERMS" entry of the
 * private "CONTINUOUSCARE" preferences. onCreate configures the web view's settings, attaches
 * PrivacyPolicyWebViewClient and starts the load. Only after that does it build a toolbar with a
 * back icon and hand the toolbar's progressLayout to the base activity as its progress view.
 */
package com.privonex.health.hppatient.home.privacypolicy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import app.toolbar.ToolbarController;
import app.ui.privacy.PrivacyPolicyCallback;
import app.ui.privacy.PrivacyPolicyWebViewClient;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.webview.AdvancedWebView;

public class ContinuousCarePrivacyPolicy extends BaseActivity
{
    public AdvancedWebView webView;

    public WebSettings webSettings;

    /**
     * Stays empty until onCreate reads the stored address. If the preference was never written,
     * the empty default from getString is what gets loaded.
     */
    public String termsUrl = "";


    /**
     * Fixed user-agent string that onCreate applies to every request made by this web view.
     */
    public String userAgent = "Mozilla/5.0 (Linux; Android 4.4; Nexus 4 Build/KRT16H) AppleWebKit/537.36\t(KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36";

    /**
     * Holds the toolbar's progressLayout after it is registered through setProgressViewLayout.
     */
    public View titleBarView;

    @Override
    public String getActivityId() {
        return "ContinuousCarePrivacyPolicy";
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
        // JavaScript and, below, DOM storage are enabled for the hosted page, while file-system
        // access is turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setUserAgentString(userAgent);

        // Page-load events go to PrivacyPolicyWebViewClient, which receives this activity.
        webView.setWebViewClient(new PrivacyPolicyWebViewClient(this));

        // ContinuousCareTerms reads this same preference store and key, so both screens start from
        // one stored address.
        SharedPreferences prefs = getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        termsUrl = prefs.getString("TERMS","");
        webView.loadUrl(termsUrl);


        // Toolbar
        ToolbarController toolbarController = new ToolbarController(this);
        // The back icon goes in the first slot, and the other three slots get 0.
        toolbarController.setButtonIcons(R.drawable.logo_back,0,0,0);
        toolbarController.setTitle(R.string.privacypolicy_title_bar_text);
        titleBarView = toolbarController.progressLayout;
        setProgressViewLayout(titleBarView);
        // Toolbar taps are routed to PrivacyPolicyCallback.
        toolbarController.setToolbarListener(new PrivacyPolicyCallback(this));
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_privacy_policy;
    }
}
