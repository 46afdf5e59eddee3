/*
 * Dialog that shows the iHealth authorization page in a WebView and leaves page navigation to a
 * WebViewClient supplied by the caller. onCreate inflates the layout and looks up the views. It
 * sets up the WebView with JavaScript on, file access off and built-in zoom. It then clears the
 * cache, history, cookies and form data, so no earlier login session carries over, and loads the
 * authorization URL. Page progress goes to a ProgressWebChromeClient. That client reads this
 * dialog's public progress fields, so those fields must be assigned before loadUrl runs.
 */
package app.ihealth.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;

import app.config.ApiEndpoints;

/*
 This dialog shows the iHealth login page
 */
public class IHealthLoginDialog extends Dialog {

  public ImageView closeButton;
  public RelativeLayout progressLayout;
  public WebView webView;
  public ProgressBar progressBar;
  public TextView progressText;
  public WebViewClient webViewClient;
  /**
   * Used both as the dialog's context and to read the client id and redirect URI string resources.
   */
  public BaseActivity activity;

  /**
   * The client is only stored here and is attached in onCreate, so it can see every navigation
   * from the first page load onward.
   */
  public IHealthLoginDialog(BaseActivity activity, WebViewClient webViewClient) {
    super(activity);
    this.webViewClient = webViewClient;
    this.activity = activity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // no title
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_ihealth_login);
    closeButton = findViewById(R.id.btnCloseDialog);
    webView = findViewById(R.id.webiHealthLogin);
    progressLayout = findViewById(R.id.progressView);
    TextView tV1 = findViewById(R.id.tV1);
    progressBar = findViewById(R.id.pB1);
    progressText = findViewById(R.id.txtProgress);
    webView.clearCache(true);
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setAllowFileAccess(false);
    webView.setInitialScale(150);
    // The chrome client is attached before loadUrl so that progress for the first load is also
    // shown.
    webView.setWebChromeClient(new ProgressWebChromeClient(this));
    webView.setWebViewClient(webViewClient);

    // The base endpoint is followed directly by "client_id=", so it must already end in a query
    // separator. The URL asks for an authorization code sent to the redirect URI resource, and the
    // APIName value is appended as fixed, already-encoded text.
    final String url = ApiEndpoints.ihealthAuthUrl + "client_id="
            + activity.getString(R.string.IHEALTH_CLIENT_ID)
            + "&response_type=code&redirect_uri="
            + activity.getString(R.string.IHEALTH_REDIRECT_URL)
            + "&APIName=OpenApiBG%C2%A0OpenApiBP%C2%A0OpenApiWeight%C2%A0OpenApiSpO2%C2%A0OpenApiT";
    webView.clearCache(true);
    webView.clearHistory();
    getContext();
    String.valueOf(22);
    // Passing null means no callback runs when the removal finishes; flush then writes the cookie
    // store out.
    CookieManager.getInstance().removeAllCookies(null);
    CookieManager.getInstance().flush();
    webView.clearFormData();
    webView.loadUrl(url);

    // The listener only dismisses the dialog, so closing it leaves the WebViewClient without a
    // completed redirect.
    closeButton.setOnClickListener(new DismissClickListener(this));
  }
}
