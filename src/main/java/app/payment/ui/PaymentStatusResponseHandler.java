/*
 * Handles the live response to a billing details submission for the payment gateway activity. A
 * true status either opens the payment page in the web view or shows the summary, depending on the
 * step it was built with. A false status shows a failure toast. A response without a status but
 * with "errors" passes them to showFieldErrors. Cached responses and live errors are ignored.
 */
package app.payment.ui;

import android.view.View;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

public class PaymentStatusResponseHandler implements CachedApiService.CacheCallback {
    public final AppPaymentGatewayActivity activity;
    /**
     * The step selects the branch taken on success: 0 opens the web payment page, and any other
     * value calls showSummary.
     */
    public final int step;

    public PaymentStatusResponseHandler(AppPaymentGatewayActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override public void responseFromCache(String response) {}
    @Override public void responseFromLiveError(String response) {}

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if ((AppUtils.hasNonNullKey(jsonObject,"status"))) {
                if ((jsonObject.optBoolean("status"))) {
                    // For step 0, the billing form is hidden and the payment layout and web view
                    // are shown before the page is loaded, so the page appears in a visible view.
                    if (this.step == 0) {
                        activity.billLayout.setVisibility(View.GONE);
                        activity.payLayout.setVisibility(View.VISIBLE);
                        activity.toolbar.setTitle(R.string.payment_activity_payment_summary_title);
                        activity.webView.setVisibility(View.VISIBLE);
                        // The payment page URL is built from paymentUrl plus a token parameter
                        // holding the user's auth token, and AppUtils.handleWebViewUrl loads it
                        // into the activity's web view.
                        AppUtils.handleWebViewUrl(ApiEndpoints.paymentUrl + "token=" + ContinuousCarePrefs.getUserAuthToken(activity), activity.webView, activity.activityRef);
                    } else {
                        activity.showSummary();
                    }
                } else {
                    // A status that is present but false gives only a toast; the layouts stay as
                    // they were.
                    AppUtils.showCustomToast(activity, activity.getResources().getString(R.string.payment_payment_status_failed), Toast.LENGTH_SHORT);
                }
            } else if (((AppUtils.hasNonNullKey(jsonObject,"errors")))) {
                activity.showFieldErrors(jsonObject.getJSONArray("errors"));
            }
        } catch (JSONException e) {
            // A malformed response is only logged, and the screen is left unchanged.
            e.printStackTrace();
        }
    }
}
