/*
 * Activity that shows a document URL in a web view. onCreate reads fileName and filePath from the
 * launching intent and derives a name from the path when none is given. It then sets up the
 * toolbar, configures and loads the visible AdvancedWebView, and hides the plain WebView. The
 * Listener callbacks do nothing; toolbar and page events go to the listener and client objects
 * built from this activity.
 */
package com.privonex.health.hppatient.customview.viewer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.toolbar.ToolbarController;
import app.ui.pdf.NewPdfViewEmptyListener;
import app.ui.pdf.NewPdfViewListener;
import app.ui.pdf.NewPdfChromeClient;
import app.ui.pdf.NewPdfWebViewClient;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.webview.AdvancedWebView;

/**
 * pdf viewer.
 * Using webview render pdf url
 */
public class NewPdfView extends BaseActivity implements AdvancedWebView.Listener {

    public final String tag = this.getClass().getSimpleName();

    public WebView hiddenWebView;
    public AdvancedWebView advancedWebView;


    public View progressIndicator;

    public ToolbarController actionBarHelper;

    public String filePath;
    public String fileName;
    public View progressLayout;


    /**
     * User-agent string the web view sends in place of its default.
     */
    public String userAgent="Mozilla/5.0 (Linux; Android 4.4; Nexus 4 Build/KRT16H) AppleWebKit/537.36\t(KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36";


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_pdf_viewer;
    }

    @Override
    public String getActivityId() {
        return "NewPdfView";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent recvIntent = getIntent();

        if (recvIntent != null) {

            // getExtras() is used without a null check, so the intent must carry extras; a missing
            // or null value becomes an empty string.
            this.fileName = recvIntent.getExtras().getString("fileName", "");
            this.filePath = recvIntent.getExtras().getString("filePath", "");

            if (this.fileName == null || this.fileName.equals("")) {

                String[] splitList = this.filePath.split("/");

                if (splitList.length > 0) {

                    String tempFileName = splitList[splitList.length - 1];

                    if (tempFileName.contains("token")) {

                        tempFileName = tempFileName.substring(0, tempFileName.indexOf("token"));
                    }

                    tempFileName = tempFileName.replace("?", "").replace("&", "");

                    // The .pdf suffix is added only when the whole path ends with .pdf but the cut
                    // name does not. For example, .../tokenfile.pdf cuts to an empty name, which
                    // becomes .pdf.
                    if (this.filePath.endsWith(".pdf")) {

                        if(!tempFileName.endsWith(".pdf")){

                            tempFileName = tempFileName + ".pdf";
                        }
                    }

                    this.fileName = tempFileName;
                }
            }
        }

        actionBarHelper = new ToolbarController(this);

        // The download icon appears only for names ending in .pdf; fileName is dereferenced here,
        // and it is non-null whenever the intent was present.
        actionBarHelper.setButtonIcons(R.drawable.logo_back,
                0,
                0,
                this.fileName.endsWith(".pdf") ? R.drawable.payment_download_pdf_icon : 0);

        actionBarHelper.setTitle(R.string.pdf_viewer_activity_title_temp);

        progressLayout = actionBarHelper.progressLayout;

        setProgressViewLayout(progressLayout);


        actionBarHelper.setToolbarListener(new NewPdfViewListener(this));
        actionBarHelper.searchStateListener = new NewPdfViewEmptyListener(this);



        advancedWebView = findViewById(R.id.adwebView);
        hiddenWebView = findViewById(R.id.webView);

        progressIndicator = findViewById(R.id.mCircularProgress);

        // Only the AdvancedWebView is shown; the plain WebView from the shared layout stays
        // hidden.
        advancedWebView.setVisibility(View.VISIBLE);
        hiddenWebView.setVisibility(View.GONE);

        progressIndicator = findViewById(R.id.mCircularProgress);
        advancedWebView.setListener(this, this);

        advancedWebView.setGeolocationEnabled(false);

        advancedWebView.setMixedContentAllowed(false);

        advancedWebView.setCookiesEnabled(true);

        advancedWebView.setThirdPartyCookiesEnabled(true);
        // A scale of 1 together with overview mode and a wide viewport starts the page zoomed out
        // to fit the screen width.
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
        // filePath is loaded as given, so an empty path from an absent extra is passed unchanged.
        advancedWebView.loadUrl(this.filePath);
        advancedWebView.setWebViewClient(new NewPdfWebViewClient(this));
        advancedWebView.setWebChromeClient(new NewPdfChromeClient(this));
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
    public void onDownloadRequested(String url, String message, String dowmloadby, long size, String downloadId, String userAgent) {

    }
}
