/*
 * Drives the in-app web view of AboutContinuousCare. Page start shows the activity's progress
 * layout, and page finish or a load error hides it again, so the indicator tracks each load. Link
 * taps are always intercepted: mailto links go to an external VIEW intent, and every other URL is
 * loaded in the same web view.
 */
package quanobex.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.home.aboutcontinuouscare.AboutContinuousCare;

import java.util.Locale;

public class QuanoBexWebClient extends WebViewClient {
    public final AboutContinuousCare activity;

    public QuanoBexWebClient(AboutContinuousCare activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.getProgressViewLayout().setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.activity.getProgressViewLayout().setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.activity.getProgressViewLayout().setVisibility(View.GONE);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        super.onReceivedLoginRequest(view, realm, account, args);
    }

    /**
     * Returning true tells the WebView the client handled the URL itself, which is why non-mailto
     * URLs must be loaded explicitly with loadUrl.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("mailto:")) {
            Context context=this.activity;
            Uri parse = Uri.parse(url);
            Locale locale= AppUtils.currentLocale;
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(parse);
            context.startActivity(intent);
            // After handing the mailto link to another app, the current page is reloaded in place.
            view.reload();
        } else {
            view.loadUrl(url);
        }
        return true;
    }
}
