/*
 * Click handler that always ends the payment gateway activity through finishWithResult, whichever
 * page is showing. The toolbar back in PaymentBackListener only does this on page 0.
 */
package app.payment.ui;

import android.view.View;

import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

public class PaymentBackClickListener implements View.OnClickListener {
    public final AppPaymentGatewayActivity activity;

    public PaymentBackClickListener(AppPaymentGatewayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int i = AppPaymentGatewayActivity.UNSET_VALUE;
        this.activity.finishWithResult();
    }
}
