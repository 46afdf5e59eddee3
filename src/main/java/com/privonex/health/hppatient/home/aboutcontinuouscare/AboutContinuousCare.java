/*
 * Shows the About screen. A WebView renders the about_Continuous_Care string as HTML, with "v" and
 * the app version name appended. A text view shows the last four characters of the mix_panel_token
 * resource. A powered-by label is shown only when the stored feature matrix lists
 * core_settings.provider_patient_poweredby. The toolbar gets a back icon, a title and a
 * QuanoBexActionListener, and its progress layout is handed to the base activity.
 */
package com.privonex.health.hppatient.home.aboutcontinuouscare;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import quanobex.web.QuanoBexActionListener;
import quanobex.web.QuanoBexWebClient;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.home.ContinuousCareHome;

import java.util.ArrayList;

import org.json.JSONArray;

public class AboutContinuousCare extends BaseActivity
{
    public WebView          webView;
    public WebSettings      webSettings;
    public TextViewBase     randomCodeView, poweredByView;
    public View             progressView;
    /**
     * Fixed user agent string that the WebView sends in place of the system default.
     */
    public String           userAgent = "Mozilla/5.0 (Linux; Android 4.4; Nexus 4 Build/KRT16H) AppleWebKit/537.36\t(KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36";

    @Override
    public int getLayoutResourceId()
    {
        return R.layout.activity_about_continuous_care;
    }

    @Override
    public String getActivityId()
    {
        return "AboutContinuousCare";
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        randomCodeView     = findViewById(R.id.randomCode);
        webView            = findViewById(R.id.webView);
        poweredByView      = findViewById(R.id.Powered_by_ContinuousCare);
        webSettings        = webView.getSettings();
        // JavaScript and DOM storage are enabled for the rendered content, while file access is
        // turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUserAgentString(userAgent);
        webView.setWebViewClient(new QuanoBexWebClient(this));
        String content = getResources().getString(R.string.about_Continuous_Care) + "v" + AppUtils.getAppVersionName(this);
        // substring(length - 4) needs a token of at least four characters; a shorter one throws
        // here.
        randomCodeView.setText(getString(R.string.mix_panel_token).substring(getString(R.string.mix_panel_token).length() - 4));
        // With a null base URL, WebView uses about:blank as the page origin for this HTML.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

        // Poweredby featute matrix
        ArrayList<String> arrayList;
        try
        {
            arrayList = new ArrayList<String>();
            // Preferences are read through the static ContinuousCareHome.instance. If it is null,
            // the exception is caught below and the matrix counts as absent.
            SharedPreferences settingsPrefs         = ContinuousCareHome.instance.getSharedPreferences("CONTINUOUSCARE", MODE_PRIVATE);
            String            featureMatrixResponse = settingsPrefs.getString("FEATURE_MATRIX", "");
            // An empty or malformed stored value makes JSONArray throw, which also ends in a null
            // list.
            JSONArray         jsonArray             = new JSONArray(featureMatrixResponse);
            if (jsonArray.length() != 0)
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    arrayList.add(jsonArray.getString(i));
                }
            }
            else
            {
                arrayList = null;
            }

        }
        catch (Exception e)
        {
            arrayList = null;
        }

        Boolean ispoweredby;
        try
        {
            // A null list throws in contains, and the catch turns that into false. So the label is
            // hidden whenever the matrix is missing, empty or unreadable.
            ispoweredby = arrayList.contains("core_settings.provider_patient_poweredby") ? Boolean.TRUE : Boolean.FALSE;
        }
        catch (Exception e)
        {
            ispoweredby = Boolean.FALSE;
        }

        if (ispoweredby)
        {
            poweredByView.setVisibility(View.VISIBLE);
        }
        else
        {
            poweredByView.setVisibility(View.GONE);
        }

        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbarController.setTitle(R.string.about_us_title_bar_text);
        progressView = toolbarController.progressLayout;
        // The base activity receives the toolbar's progress layout as its progress view.
        setProgressViewLayout(progressView);
        toolbarController.setToolbarListener(new QuanoBexActionListener(this));
    }
}
