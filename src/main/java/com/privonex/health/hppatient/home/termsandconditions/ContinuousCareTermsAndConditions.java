/*
 * Shows terms and conditions in a web view. The address comes from the intent's
 * "TERMS_AND_CONDITIONS" extra, or from the TERMS_AND_CONDITIONS_MOB string resource when that
 * extra is unusable. Unlike the privacy screens, the toolbar is built and the extra read before
 * the web view is looked up and configured. The progress view is also made visible before loading
 * starts.
 */
package com.privonex.health.hppatient.home.termsandconditions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import app.toolbar.ToolbarController;
import app.ui.termsconditions.TermsConditionsCallback;
import app.ui.privacy.PrivacyPolicyWebViewClient;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.webview.AdvancedWebView;

public class ContinuousCareTermsAndConditions extends BaseActivity
{

    public AdvancedWebView webView;
    public WebSettings webSettings;
    /**
     * Null means no usable address was passed. onCreate only replaces it with a non-blank extra.
     */
    public String termsText = null;

    public String userAgent = "Mozilla/5.0 (Linux; Android 4.4; Nexus 4 Build/KRT16H) AppleWebKit/537.36\t(KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36";
    public View titleBarView;

    @Override
    public String getActivityId() {
        return "ContinuousCareTermsAndConditions";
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
        toolbarController.setButtonIcons(R.drawable.logo_back,0,0,0);
        toolbarController.setTitle(R.string.terms_and_use__title_bar_text);
        titleBarView = toolbarController.progressLayout;
        setProgressViewLayout(titleBarView);
        toolbarController.setToolbarListener(new TermsConditionsCallback(this));
        Intent intent = getIntent();
        // Each check guards the next call. A missing intent, missing extras, an absent key, or a
        // value that is blank after trim (for example "  ") all leave termsText null. When the
        // check passes, the untrimmed value is what gets stored.
        if (intent != null && intent.getExtras() != null && intent.getExtras().getString("TERMS_AND_CONDITIONS") != null && intent.getExtras().getString("TERMS_AND_CONDITIONS").trim().length() != 0) {
            termsText = intent.getExtras().getString("TERMS_AND_CONDITIONS");
        }

        webView = findViewById(R.id.webView);

        // A failure while showing the progress view is ignored, so loading still goes ahead.
        try {
            getProgressViewLayout().setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }

        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setUserAgentString(userAgent);

        // Reuses the privacy screen's web view client for page-load events.
        webView.setWebViewClient(new PrivacyPolicyWebViewClient(this));
        // Fall back to the bundled terms URL when none was passed in
        if(termsText != null) {
            webView.loadUrl(termsText);
        } else {
            webView.loadUrl(getResources().getString(R.string.TERMS_AND_CONDITIONS_MOB));
        }

    }

    @Override
    public int getLayoutResourceId() {
        // Uses its own layout rather than the activity_privacy_policy layout that the other three
        // screens share.
        return R.layout.activity_terms_and_conditions;
    }
}
