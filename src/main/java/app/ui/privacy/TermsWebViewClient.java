/*
 * Drives the terms web view: every navigation loads inside the same view, and reaching the terms
 * acceptance address stores the terms screen's token and opens the home screen. Page start, finish
 * and error callbacks show or hide the terms screen's progress layout.
 */
package app.ui.privacy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.storage.prefs.ContinuousCarePrefs;

import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.home.privacypolicy.ContinuousCareTerms;

public
class TermsWebViewClient extends WebViewClient
{
	public final ContinuousCareTerms terms;

	public
	TermsWebViewClient(ContinuousCareTerms terms)
	{
		this.terms = terms;
	}


	@Override
	public
	boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Every url is loaded into this same view before the acceptance check, and true is
		// returned because that load has already been started here.
		view.loadUrl(url);

		// Once the terms are accepted, store the token and open the home screen
		if(url.contains("user/userAcceptTerms")) {

			String userToken = terms.token;
			ContinuousCarePrefs.setUserAuthToken(userToken, terms);
			ContinuousCarePrefs.setPrimaryToken(terms, userToken);
			Intent i = new Intent(terms, ContinuousCareHome.class);
			if (!ContinuousCarePrefs.getPushNotification(terms).equals("")) {

				String notification = ContinuousCarePrefs.getPushNotification(terms);
				// A pending notification is stored as comma-separated module, id, model and
				// patient UUID; with fewer than four parts, the indexing below throws.
				String[] notificationDetails = notification.split(",");
				i.putExtra("IS_NOTIFICATION", true);
				i.putExtra("MODULE", notificationDetails[0]);
				i.putExtra("ID", notificationDetails[1]);
				i.putExtra("MODEL", notificationDetails[2]);
				i.putExtra("patientUUID", notificationDetails[3]);
				// Clearing the stored value means the pending notification is passed to the home
				// screen only once.
				ContinuousCarePrefs.setPushNotification(terms, "");
			}
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			terms.setResult(Activity.RESULT_OK);
			terms.startActivity(i);
			terms.finish();
			// Both the terms screen and the activity it references are finished, so neither stays
			// behind the home screen.
			terms.activity.finish();
		}

		return true;
	}


	@Override
	public
	void onLoadResource(WebView view, String url)
	{
		super.onLoadResource(view, url);
	}


	@Override
	public
	void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		terms.getProgressViewLayout().setVisibility(View.GONE);
	}


	@Override
	public
	void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
		terms.getProgressViewLayout().setVisibility(View.VISIBLE);
	}


	@Override
	public
	void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
		terms.getProgressViewLayout().setVisibility(View.GONE);
	}

	@Override
	public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
		super.onReceivedLoginRequest(view, realm, account, args);
	}
}
