/*
 * Click handler that sets paymentState to 0 and then submits billing details with argument 0. On
 * result pages, PaymentWebViewClient uses paymentState 0 to show the summary title rather than the
 * confirmation title.
 */
package app.payment.ui;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

public class PaymentModeClickListener implements RipplesButton.OnRippleClickListener {
    public final AppPaymentGatewayActivity activity;

    public PaymentModeClickListener(AppPaymentGatewayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.paymentState = 0;
        this.activity.submitBillingDetails(0);
    }
}
