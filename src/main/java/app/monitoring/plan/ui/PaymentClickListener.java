/*
 * Starts the payment gateway screen for the owning SubscriptionDetailFragment, passing its package
 * under "MODEL" and the subscription's payment frequency. It reads owner.ccPackage, which
 * PackageDetailsResponseHandler sets, so the values sent are whatever the owner holds at click
 * time.
 */
package app.monitoring.plan.ui;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

public class PaymentClickListener implements View.OnClickListener {
    public final SubscriptionDetailFragment owner;

    public PaymentClickListener(SubscriptionDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(owner.getActivity(), AppPaymentGatewayActivity.class);
        intent.putExtra("MODEL", owner.ccPackage);
        intent.putExtra("paymentFrequency", owner.subscription.getPaymentFrequency());
        owner.startActivity(intent);
    }
}
