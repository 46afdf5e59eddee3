/*
 * Response callback that passes only live payment responses to the activity's static
 * applyPaymentResponse. Cached responses and live errors are ignored, so a cached result never
 * updates the screen.
 */
package app.payment.ui;

import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

import app.net.upload.CachedApiService;

public class PaymentResponseHandler implements CachedApiService.CacheCallback {
    public final AppPaymentGatewayActivity activity;

    public PaymentResponseHandler(AppPaymentGatewayActivity activity) {
        this.activity = activity;
    }

    @Override public void responseFromCache(String response) {}
    @Override public void responseFromLive(String response) {
        AppPaymentGatewayActivity.applyPaymentResponse(activity, response);
    }
    @Override public void responseFromLiveError(String response) {}
}
