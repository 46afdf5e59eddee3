/*
 * Handles the live response to the credit order request made by PaymentStartClickListener. On a
 * true status, it loads the returned postUrl into the web view and switches from the payment
 * layout to the web page with a confirmation title. Cached responses and live errors are ignored.
 */
package app.payment.ui;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

public class PaymentUrlResponseHandler implements CachedApiService.CacheCallback {
    public final AppPaymentGatewayActivity activity;

    public PaymentUrlResponseHandler(AppPaymentGatewayActivity activity) {
        this.activity = activity;
    }

    @Override public void responseFromCache(String response) {}
    @Override public void responseFromLiveError(String response) {}

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Both checks must pass: the key must be present and non-null, and its boolean value
            // must be true. Otherwise nothing changes.
            if ((AppUtils.hasNonNullKey(jsonObject,"status")) && jsonObject.optBoolean("status")) {
                // getString throws when "postUrl" is missing. In that case the catch below skips
                // the layout switch, so the payment layout stays visible.
                activity.webView.loadUrl(jsonObject.getString("postUrl"));
                activity.payLayout.setVisibility(View.VISIBLE);
                activity.webView.setVisibility(View.VISIBLE);
                activity.paymentLayout.setVisibility(View.GONE);
                activity.toolbar.setTitle(R.string.payment_confirmation);
            }
        } catch (JSONException e) {
            // Parse errors are only logged, so the user stays on the payment layout.
            e.printStackTrace();
        }
    }
}
