/*
 * Shows a document in a WebView on this screen. onCreate reads the optional "FILE" extra into
 * filePath and builds a toolbar with a back icon and a title, whose events go to
 * DocumentViewerCallback. It then configures the WebView's settings and passes filePath and a
 * DocumentDownloadListener to the inherited setFileDownloadListiner. Page events are routed to
 * DocumentWebViewClient, which is given this activity.
 */
package com.privonex.health.hppatient.modules.docviewer;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.document.callbacks.DocumentDownloadListener;
import app.document.callbacks.DocumentViewerCallback;
import app.health.patient.core.modules.docviewer.DocumentWebViewClient;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

public class DocumentViewer extends BaseActivity {

    public View headerView;
    public WebView webView;
    public WebSettings webSettings;
    public String filePath = "";
    public String userAgent = "Mozilla/5.0 (Linux; Android 4.4; Nexus 4 Build/KRT16H) AppleWebKit/537.36\t(KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() is null when the intent has no extras, so it must be checked before
        // getString is called on it.
        if (getIntent().getExtras() != null) {
            if(getIntent().getExtras().getString("FILE")!= null) {
                filePath = getIntent().getExtras().getString("FILE");
            }
        }

        ToolbarController headerBar = new ToolbarController(this);
        headerBar.setButtonIcons(R.drawable.logo_back, 0 ,0,0);

        headerBar.setTitle(R.string.document_viewer_title_bar_text);
        // Keeps the toolbar's progress layout so it can be reached through this public field.
        headerView = headerBar.progressLayout;
        headerBar.setToolbarListener(new DocumentViewerCallback(this));

        webView = findViewById(R.id.webViewDocView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);

        // filePath is "" here when no usable "FILE" extra arrived.
        setFileDownloadListiner(filePath, DocumentViewer.this, new DocumentDownloadListener(this));

        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // LOAD_DEFAULT lets the WebView use its cache according to normal HTTP caching rules.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUserAgentString(userAgent);
        webView.setWebViewClient(new DocumentWebViewClient(this));
        AppUtils.hideKeyboard(this);
    }

    /**
     * Layout that must contain the webViewDocView id looked up in onCreate.
     */
    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_document_viewer_ui;
    }

    @Override
    public String getActivityId() {
        return "DocumentViewer";
    }

}
