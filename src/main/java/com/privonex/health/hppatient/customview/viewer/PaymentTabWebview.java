/*
 * Activity that shows a payment summary page in a web view and closes through a continue button.
 * onCreate reads filePath from the intent and sets up a toolbar with only a back icon. It then
 * configures the AdvancedWebView and hands the URL and the view to AppUtils.handleWebViewUrl for
 * loading. Page events go to the client objects built from this activity; the Listener callbacks
 * do nothing.
 */
package com.privonex.health.hppatient.customview.viewer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import app.toolbar.ToolbarController;
import app.ui.pdf.CloseClickListener;
import app.ui.pdf.PaymentTabEmptyListener;
import app.ui.pdf.PaymentTabViewerListener;
import app.ui.pdf.PaymentTabChromeClient;
import app.ui.pdf.PaymentTabWebViewClient;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.webview.AdvancedWebView;

/**
 * Shows the payment summary page in a web view.
 */
public class PaymentTabWebview extends BaseActivity implements AdvancedWebView.Listener {

    public final String tag = this.getClass().getSimpleName();


    public AdvancedWebView advancedWebView;


    public View progressIndicator;

    public ToolbarController actionBarHelper;

    public String filePath;
    /**
     * Holds this activity so it can be passed where an Activity is expected.
     */
    public Activity activity;
    public View progressLayout;


    /**
     * Set on the web view first, then replaced by applyDesktopUserAgent before the page is handed
     * off.
     */
    public String userAgent="Mozilla/5.0 (Linux; Android 4.4; Nexus 4 Build/KRT16H) AppleWebKit/537.36\t(KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36";
    public RelativeLayout continueButton;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_pdf_viewer;
    }

    @Override
    public String getActivityId() {
        return "PaymentTabWebview";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        activity=this;

        Intent recvIntent = getIntent();

        if (recvIntent != null) {

            // getExtras() is dereferenced directly, so the intent must carry extras; an absent
            // filePath becomes an empty string.
            this.filePath = recvIntent.getExtras().getString("filePath", "");

        }

        actionBarHelper = new ToolbarController(this);

        actionBarHelper.setButtonIcons(R.drawable.logo_back,
                0,
                0,
                0);

        actionBarHelper.setTitle(R.string.payment_activity_payment_summary_title);

        progressLayout = actionBarHelper.progressLayout;

        setProgressViewLayout(progressLayout);


        actionBarHelper.setToolbarListener(new PaymentTabViewerListener(this));
        actionBarHelper.searchStateListener = new PaymentTabEmptyListener(this);



        advancedWebView = (AdvancedWebView) findViewById(R.id.adwebView);
        advancedWebView.setVisibility(View.VISIBLE);

        // The toolbar's progress layout is shown at the start, while the circular indicator on the
        // page is hidden.
        getProgressViewLayout().setVisibility(View.VISIBLE);

        continueButton = findViewById(R.id.btnContinue);

        advancedWebView.setVisibility(View.VISIBLE);

        progressIndicator = findViewById(R.id.mCircularProgress);

        progressIndicator.setVisibility(View.GONE);

        advancedWebView.setListener(this, this);

        // Geolocation and mixed content are turned off, while first- and third-party cookies are
        // allowed.
        advancedWebView.setGeolocationEnabled(false);

        advancedWebView.setMixedContentAllowed(false);

        advancedWebView.setCookiesEnabled(true);

        advancedWebView.setThirdPartyCookiesEnabled(true);
        // A scale of 1 together with overview mode and a wide viewport starts the page zoomed out
        // to the screen width.
        advancedWebView.setInitialScale(1);
        advancedWebView.getSettings().setLoadWithOverviewMode(true);
        advancedWebView.getSettings().setUseWideViewPort(true);
        advancedWebView.getSettings().setJavaScriptEnabled(true);
        final WebSettings webSettings = advancedWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUserAgentString(userAgent);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Runs after setUserAgentString, so the desktop string wins and the value of the userAgent
        // field is no longer in effect.
        applyDesktopUserAgent(advancedWebView);
        // Loading is delegated here; loadUrl is not called on the URL directly.
        AppUtils.handleWebViewUrl(filePath,advancedWebView,activity);
        advancedWebView.setWebViewClient(new PaymentTabWebViewClient(this));
        advancedWebView.setWebChromeClient(new PaymentTabChromeClient(this));

        // continueButton comes from the shared layout, so that layout must contain btnContinue.
        continueButton.setOnClickListener(new CloseClickListener(PaymentTabWebview.this));

    }



    @Override
    public void onPageFinished(String message) {

    }

    @Override
    public void onExternalPageRequest(String message) {

    }

    @Override
    public void onPageError(int intent, String data, String message) {

    }

    @Override
    public void onPageStarted(String message, Bitmap image) {

    }

    @Override
    public void onDownloadRequested(String url, String message, String dowmloadby, long size, String downloadId, String s4) {

    }


    /**
     * Overwrites the user agent of the given view with a fixed desktop browser string, changing
     * only that setting.
     */
    public void applyDesktopUserAgent(WebView webView) {
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36");
    }
}
