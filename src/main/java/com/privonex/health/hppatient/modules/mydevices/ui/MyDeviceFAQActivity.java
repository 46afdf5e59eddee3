/*
 * Shows a device help page in a WebView, choosing the toolbar title and page address from an
 * integer "context" extra. The value 157 is the default when the extra or the extras are missing.
 * The values 158, 159 and 160 each pick their own title and URL, and any other value falls back to
 * the generic FAQ title and the URL from the MY_DEVICES_FAQ string resource. The WebView is
 * configured and given its client before the page is loaded.
 */
package com.privonex.health.hppatient.modules.mydevices.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.config.ApiEndpoints;
import app.storage.prefs.ContinuousCarePrefs;
import app.mydevices.listeners.FaqActivityListener;
import app.ui.privacy.PrivacyPolicyWebViewClient;
import app.mydevices.listeners.NoOpFaqListener;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

public class MyDeviceFAQActivity extends BaseActivity {

    public View progressView;
    public WebView webView;
    public WebSettings webSettings;
    public String userAgent = "Mozilla/5.0 (Linux; Android 4.4; Nexus 4 Build/KRT16H) AppleWebKit/537.36\t(KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36";

    public int contextId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "context" extra selects the device whose help page is shown
        if (getIntent() != null && getIntent().getExtras() != null) {
            // getInt returns 157 when extras exist but lack "context", which matches the else
            // branch.
            contextId = getIntent().getExtras().getInt("context", 157);
        } else {
            contextId = 157;
        }

        ToolbarController toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        // Starts as the generic title, so unmatched context values, including the default 157,
        // keep it.
        int title = R.string.my_devices_faq_title_bar_text;
        switch (contextId) {
            case 158:
                title = R.string.my_devices_faq_context_ixdadex_title_bar_text;
                break;
            case 159:
                title = R.string.my_devices_faq_context_dnurse_title_bar_text;
                break;
            case 160:
                title = R.string.ble_glucometer_help;
                break;
        }
        toolbar.setTitle(title);
        progressView = toolbar.progressLayout;

        setProgressViewLayout(progressView);
        toolbar.setToolbarListener(new FaqActivityListener(this)); //setting callback listener
        toolbar.searchStateListener = new NoOpFaqListener(this);

        webView = findViewById(R.id.webMyDeviceFAQ);
        webSettings = webView.getSettings();
        // JavaScript and DOM storage are on, file access is off and the standard cache mode
        // applies, with a fixed mobile user agent string sent on every request.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        webView.setScrollbarFadingEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUserAgentString(userAgent);
        // The page is loaded only after the client is set, so link handling goes through
        // PrivacyPolicyWebViewClient from the first request.
        webView.setWebViewClient(new PrivacyPolicyWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);

        // As with the title, the resource URL is the fallback for every context not listed below.
        String faqUrl = getString(R.string.MY_DEVICES_FAQ);
        switch (contextId) {
            case 158:
                faqUrl = ApiEndpoints.ixdadexHelpPageUrl;
                break;
            case 159:
                faqUrl = ApiEndpoints.dnurseHelpPageUrl;
                break;
            case 160:
                // For 160 the address is built at runtime from the https scheme, the admin portal
                // host stored in preferences and the device path, so it changes with that stored
                // value.
                faqUrl = ApiEndpoints.httpsScheme + ContinuousCarePrefs.getAdminPortalUrl(MyDeviceFAQActivity.this) + ApiEndpoints.accumeterDeviceUrl;
                break;
        }
        webView.loadUrl(faqUrl);

    }

    @Override
    public String getActivityId() {
        return "MyDeviceActivityFAQ";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_my_devices_faq;
    }
}
