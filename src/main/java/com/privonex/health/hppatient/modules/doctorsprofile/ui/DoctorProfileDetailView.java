/*
 * Shows one profile item's description in a WebView, with its featured image before it and its
 * video embed after it when they are present. onCreate sets up the toolbar and configures the
 * WebView. It then uses the POSITON extra as an index into the ARRAY extra to pick the item and
 * builds an HTML fragment from that item. Next it loads the text string, with a table-wrapping
 * script appended, through loadDataWithBaseURL. The TITLE extra becomes the toolbar title.
 */
package com.privonex.health.hppatient.modules.doctorsprofile.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.doctorprofile.listeners.DetailViewCallbacks;
import app.doctorprofile.listeners.DetailViewNoOpCallbacks;
import app.ui.privacy.PrivacyPolicyWebViewClient;
import app.toolbar.ToolbarController;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.doctorsprofile.models.ProfileListItemModel;

import java.util.ArrayList;

public class DoctorProfileDetailView extends BaseActivity {

    public View headerView;
    public ToolbarController toolbar;
    public WebView webView;
    /**
     * Fixed user-agent string applied to the WebView below in place of its default one.
     */
    public String userAgent = "Mozilla/5.0 (Linux; Android 4.4; Nexus 4 Build/KRT16H) AppleWebKit/537.36\t(KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36";
    public WebSettings webSettings;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_doctor_profile_detail_view_ui;
    }

    @Override
    public String getActivityId() {
        return "DoctorProfileDetailView";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = findViewById(R.id.webView);
        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbar.setTitle(R.string.doctors_profile_title_texe);
        headerView = toolbar.progressLayout;
        setProgressViewLayout(headerView);
        toolbar.setToolbarListener(new DetailViewCallbacks(this));
        toolbar.searchStateListener = new DetailViewNoOpCallbacks(this);
        webSettings = webView.getSettings();
        // JavaScript is on so the table-wrapping script appended to the page can run; DOM storage
        // and built-in zoom are enabled alongside it.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // LOAD_DEFAULT lets the WebView use its cache according to normal HTTP caching rules.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUserAgentString(userAgent);
        webView.setWebViewClient(new PrivacyPolicyWebViewClient(this));


        if (getIntent().getExtras() != null) {


            if (getIntent().getExtras().getSerializable("ARRAY") != null && getIntent().getExtras().getString("TITLE") != null) {
                ArrayList<ProfileListItemModel> profileItems = (ArrayList<ProfileListItemModel>)
                        getIntent().getExtras().getSerializable("ARRAY");

                String myHtmlContent;
                if (profileItems != null) {
                    // getInt returns 0 when POSITON is absent, so the first item is used; an index
                    // outside the list throws IndexOutOfBoundsException.
                    ProfileListItemModel rowItem = profileItems.get(getIntent().getExtras().getInt("POSITON"));
                    String content = rowItem.getDescription();
                    String featuredImage = "";
                    // Only a non-blank image URL is used. Example: a.png gives a line break, an
                    // img tag whose src is a.png, and another line break.
                    if (rowItem.getFeaturedImage() != null && !rowItem.getFeaturedImage().trim().isEmpty()) {
                        featuredImage = String.format("<br><img src=\"%s\" /> <br/>", rowItem.getFeaturedImage());
                    }

                    String videoEmbed = "";
                    if (rowItem.getVideoFrame() != null && !rowItem.getVideoFrame().trim().isEmpty()) {
                        videoEmbed = rowItem.getVideoFrame();
                    }

                    String ParentTitle = profileItems.get(getIntent().getExtras().getInt("POSITON")).getItemTitle();

                    // Example: with no image and no video, the fragment is the description
                    // followed by a single br tag.
                    myHtmlContent = String.format("%s%s<br/>%s", featuredImage, content, videoEmbed);
                    final String mimeType = "text/html";
                    final String encoding = "utf-8";
                    String text = "";
                    text = text.replaceAll("MYHTMLCONTENT_TITLE", ParentTitle);
                    text = text.replaceAll("MYHTMLCONTENT", myHtmlContent);

                    // Wraps every table in a div so that wide tables can scroll
                    text = StringUtils.concatTwo(text, "<script type=\"text/javascript\">" +
                            "var kids=document.getElementsByTagName('table');"
                            + "for(var i=0; i<kids.length; i++){ var kid=kids[i]; var root = kid.parentNode;"
                            + " var parent = document.createElement('div'); parent.className = 'tableWrap';root.insertBefore(parent,kid);parent.appendChild(kid);}"
                            + "</script>");

                    // With a null base URL the data is loaded as about:blank, so relative links
                    // and image paths in the content have no server to resolve against.
                    webView.loadDataWithBaseURL(null, text, mimeType, encoding, null);
                }
                // Set whenever both ARRAY and TITLE are present, even if the cast list is null.
                toolbar.titleView.setText(getIntent().getExtras().getString("TITLE"));

            }


        }

    }
}
