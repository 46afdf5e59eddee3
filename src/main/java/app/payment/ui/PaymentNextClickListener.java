/*
 * Click handler that submits billing details with argument 1. Unlike PaymentModeClickListener, it
 * leaves paymentState unchanged, so the last value set elsewhere still controls the web page
 * titles.
 */
package app.payment.ui;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

public class PaymentNextClickListener implements RipplesButton.OnRippleClickListener {
    public final AppPaymentGatewayActivity activity;

    public PaymentNextClickListener(AppPaymentGatewayActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        this.activity.submitBillingDetails(1);
    }
}
