/*
 * Click handler that starts a credit payment. It marks paymentState as 1 and requests the order
 * confirmation URL, and PaymentUrlResponseHandler loads the returned page into the activity's web
 * view.
 */
package app.payment.ui;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;

public class PaymentStartClickListener implements RipplesButton.OnRippleClickListener {
    public final AppPaymentGatewayActivity activity;

    public PaymentStartClickListener(AppPaymentGatewayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // paymentState 1 makes PaymentWebViewClient show the confirmation title when a success,
        // failure or summary page starts loading.
        this.activity.paymentState = 1;
        // referenceId is appended directly to the base URL, followed by the serviceType parameter.
        // For example, reference 42 and source type X give the base URL plus "42&serviceType=X".
        String paymentCompletionUrl = ApiEndpoints.confirmOrderWithCreditUrl + activity.referenceId + "&serviceType=" + activity.sourceType;
        new CachedApiService(this.activity, paymentCompletionUrl, false, activity.getProgressViewLayout())
                .load(true, 1, new PaymentUrlResponseHandler(activity));
    }
}
