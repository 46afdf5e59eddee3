/*
 * Shows the terms page in a flow the user cannot back out of. The address comes from the same
 * "TERMS" preference that ContinuousCarePrivacyPolicy uses, with the intent's "token" extra and
 * hideBack=true appended. onCreate first builds an icon-less toolbar and shows its progress view.
 * It then wipes the web view's history, form data and cache, configures the view and loads the
 * page. onBackPressed is overridden without calling super, so the system back key has no effect
 * here.
 */
package com.privonex.health.hppatient.home.privacypolicy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import app.toolbar.ToolbarController;
import app.ui.privacy.NullPolicyCallback;
import app.ui.privacy.TermsWebViewClient;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.webview.AdvancedWebView;

public class ContinuousCareTerms extends BaseActivity
{

    public AdvancedWebView webView;
    public WebSettings webSettings;
    public Activity activity;
    public String termsUrl = "";
    public String token = "";

    public String userAgent = "Mozilla/5.0 (Linux; Android 4.4; Nexus 4 Build/KRT16H) AppleWebKit/537.36\t(KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36";

    public static final int DEFAULT_VALUE = 0;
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

        // Toolbar
        ToolbarController toolbarController = new ToolbarController(this);
        // All four icon slots are 0 and taps go to NullPolicyCallback, unlike the other policy
        // screens, which show a back icon.
        toolbarController.setButtonIcons(0, 0, 0, 0);
        toolbarController.setTitle(R.string.signup_terms_privacy_policy_2);
        titleBarView = toolbarController.progressLayout;
        setProgressViewLayout(titleBarView);
        toolbarController.setToolbarListener(new NullPolicyCallback(this));

        activity = this;
        webView = findViewById(R.id.webView);
        // Any exception while showing the progress view is swallowed, so page setup still
        // continues.
        try {
            getProgressViewLayout().setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }

        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);

        // Clearing history, form data and the cache (disk files included, because of true) before
        // loading means no earlier pages or entries carry over into this screen.
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setUserAgentString(userAgent);

        // These writes replace the LOAD_DEFAULT set above. The last one wins, so
        // LOAD_CACHE_ELSE_NETWORK is the mode in effect when the page loads.
        try {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } catch (Exception e) {
        }

        webView.setWebViewClient(new TermsWebViewClient(this));

        token = getIntent().getStringExtra("token");

        SharedPreferences prefs = getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        termsUrl = prefs.getString("TERMS","");
        // The parameters are joined with "&" rather than "?", so the stored address is expected to
        // already carry a query string. For example, base ...?lang=en with token abc becomes
        // ...?lang=en&token=abc&hideBack=true.
        termsUrl= termsUrl+"&token="+ token +"&hideBack=true";
        webView.loadUrl(termsUrl);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
