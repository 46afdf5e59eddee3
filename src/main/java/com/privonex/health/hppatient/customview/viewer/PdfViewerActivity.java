/*
 * Activity that shows a document through an online viewer page in a plain WebView. onCreate reads
 * fileName and filePath from the intent and derives a name from the path when none is given. It
 * then sets up the toolbar with a download icon and loads the viewer URL built from filePath.
 */
package com.privonex.health.hppatient.customview.viewer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.toolbar.ToolbarController;
import app.ui.pdf.PdfViewerEmptyListener;
import app.ui.pdf.PdfViewerListener;
import app.ui.pdf.PdfViewerWebViewClient;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * pdf viewer.
 * Using webview render pdf url
 */
public class PdfViewerActivity extends BaseActivity {

    public final String tag = this.getClass().getSimpleName();

    public WebView webView;

    public View progressIndicator;

    public ToolbarController actionBarHelper;

    public String filePath;
    public String fileName;
    public View progressLayout;


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_pdf_viewer;
    }

    @Override
    public String getActivityId() {
        return "PdfViewerActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent recvIntent = getIntent();

        if (recvIntent != null) {

            // getExtras() is used without a null check; absent keys become empty strings.
            this.fileName = recvIntent.getExtras().getString("fileName", "");
            this.filePath = recvIntent.getExtras().getString("filePath", "");

            if (this.fileName == null || this.fileName.equals("")) {

                String[] splitList = this.filePath.split("/");

                if (splitList.length > 0) {

                    String tempFileName = splitList[splitList.length - 1];

                    // Example: .../report.pdf?token=abc yields report.pdf after cutting at token
                    // and removing ? and &.
                    if (tempFileName.contains("token")) {

                        tempFileName = tempFileName.substring(0, tempFileName.indexOf("token"));
                    }

                    tempFileName = tempFileName.replace("?", "").replace("&", "");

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

        // The download icon is shown for every file, whatever its name.
        actionBarHelper.setButtonIcons(R.drawable.logo_back,
                0,
                0,
                R.drawable.payment_download_pdf_icon);

        actionBarHelper.setTitle(R.string.pdf_viewer_activity_title_temp);

        progressLayout = actionBarHelper.progressLayout;

        setProgressViewLayout(progressLayout);


        actionBarHelper.setToolbarListener(new PdfViewerListener(this));
        actionBarHelper.searchStateListener = new PdfViewerEmptyListener(this);



        webView = findViewById(R.id.webView);

        progressIndicator = findViewById(R.id.mCircularProgress);

        // A null or blank path loads nothing and leaves the web view empty.
        if (null != filePath && !filePath.trim().isEmpty()) {

            String data = filePath;
            try {

                data = "https://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(filePath, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {

                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected; if it is reached, data keeps the raw path.
                e.printStackTrace();
            }

            webView.getSettings().setJavaScriptEnabled(true);
            // JavaScript is on for the viewer page, while local file access is off.
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            // Pinch zoom works without the on-screen zoom buttons.
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // The client is attached before loadUrl, so it sees this first load.
            webView.setWebViewClient(new PdfViewerWebViewClient(this));


            webView.loadUrl(data);
        }
    }
}
