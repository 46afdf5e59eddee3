/*
 * Shows a non-cancelable dialog with update information in a web view and an update button. The
 * constructor measures the screen and stores the activity, listener and url. onCreate sizes the
 * dialog, configures the web view and loads its page, and gives the button to
 * UpdateButtonClickListener, which uses the listener, activity and url fields.
 */
package app.consultation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;

import app.dicom.size.ScreenSize;

public class MandatoryUpdateDialog extends Dialog {

    public WebView webView;

    public int screenHeight = 0;
    public WebSettings webSettings;
    /**
     * Fixed user agent string that every request from this web view sends.
     */
    public String userAgent = "Mozilla/5.0 (Linux; Android 4.4; Nexus 4 Build/KRT16H) AppleWebKit/537.36\t(KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36";
    public RelativeLayout dialogBase;
    public MandatoryUpdateListener listener = null;
    public RipplesButton updateButton;
    public ProgressBar progressBar;
    public Activity activity;
    public ScreenSize screenMetrics;
    public String url;

    /**
     * The listener argument is stored so that the update button can call it.
     */
    public MandatoryUpdateDialog(Activity activity, MandatoryUpdateListener listener, String url) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.screenMetrics = new ScreenSize(activity);
        this.screenHeight = this.screenMetrics.height;
        this.url = url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_mandatory_update_ui);
        // Back press and outside taps cannot close it.
        setCancelable(false);

        progressBar = findViewById(R.id.progressBarMandatory);
        dialogBase = findViewById(R.id.dialogBase);
        // Dialog height is 80% of the screen height, e.g. 2000 px gives 1600 px.
        dialogBase.getLayoutParams().height = (int) (((double) ((float) this.screenHeight)) * 0.8d);
        webView = findViewById(R.id.webViewMandatoryCOntent);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webSettings = this.webView.getSettings();
        // JavaScript and DOM storage are on for the page; file access is off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUserAgentString(this.userAgent);
        webView.setWebViewClient(new MandatoryUpdateWebViewClient(this));
        // The page address is the MANDATORY_UPDATE string resource with /-1 appended.
        webView.loadUrl(this.activity.getString(R.string.MANDATORY_UPDATE) + "/-1");
        updateButton = findViewById(R.id.updateButton);
        updateButton.setOnClickListener(new UpdateButtonClickListener(this));
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface MandatoryUpdateListener {
        void positiveClicked();
    }
}
