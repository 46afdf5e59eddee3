/*
 * Requests the question configuration for an organization and passes the response to
 * FaqResponseListener. onCreate sets up the toolbar and derives faqSource and an analytics entry
 * from the FROM extra. It then takes ORGANIZATIONID if present and loads the config URL through
 * CachedApiService. The listeners receive this activity, whose public fields hold the state set up
 * here.
 */
package com.privonex.health.hppatient.modules.askquestions.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import app.askquestions.listeners.FaqNavigator;
import app.askquestions.listeners.FaqNoOpListener;
import app.askquestions.listeners.FaqResponseListener;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

public class FaqAndGuidelines extends BaseActivity {
    public View toolbarView;
    public WebView webView;
    /**
     * faqSource stays null unless FROM matches one of two values. Without an ORGANIZATIONID extra
     * the URL ends in orgId= with nothing after it.
     */
    public String faqSource, organizationId = "", placeholder = "";
    public ToolbarController toolbar;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_faq_and_guidelines_ui;
    }

    @Override
    public String getActivityId() {
        return "FaqAndGuidelines";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = findViewById(R.id.webViewFaqAnsGuidelines);
        // File access is switched off before any content reaches the WebView.
        webView.getSettings().setAllowFileAccess(false);
        //click setup
        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbar.setTitle(R.string.faq_and_guide_lines);
        this.toolbarView = toolbar.progressLayout;

        toolbar.setToolbarListener(new FaqNavigator(this));
        toolbar.searchStateListener = new FaqNoOpListener(this);

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("FROM")!= null) {
                // FROM is compared ignoring case. ASK_NEWQUESTION maps to questionDetailsFaq and
                // ASK_NEW_QUESTION_CENTER_PANEL to centralSiteDraftFaq, each logging its own
                // analytics entry.
                if (getIntent().getExtras().getString("FROM").equalsIgnoreCase("ASK_NEWQUESTION")) {
                    faqSource = "questionDetailsFaq";
                    setMixPanelEntry(new String[][]{{"type", getResources().getString(R.string.clicked_FAQ_link_for_ask_question)}});
                }
                else if(getIntent().getExtras().getString("FROM").equalsIgnoreCase("ASK_NEW_QUESTION_CENTER_PANEL"))
                {
                    faqSource = "centralSiteDraftFaq";
                    setMixPanelEntry(new String[][]{{"type", getResources().getString(R.string.clicked_FAQ_link_for_central_ask_question)}});
                    }
                }

                if (getIntent().getExtras().getString("ORGANIZATIONID") != null) {
                organizationId = getIntent().getExtras().getString("ORGANIZATIONID");
            }
        }

        String url = ApiEndpoints.centralSiteQuestionConfigsUrl + "?orgId=" + organizationId;

        // Passes serveCachedData false, and the response goes to FaqResponseListener built with
        // this activity.
        new CachedApiService(this, url, false, toolbarView)
                .load(false,1, new FaqResponseListener(this));
    }
}
