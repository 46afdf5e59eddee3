/*
 * Toolbar listener for the payment gateway screen. Back either leaves the activity or returns from
 * the billing form to the payment view, and the search and menu callbacks do nothing.
 */
package app.payment.ui;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

import app.toolbar.ToolbarController;

public class PaymentBackListener implements ToolbarController.ToolbarListener {
    public final AppPaymentGatewayActivity activity;

    public PaymentBackListener(AppPaymentGatewayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        // The error text is hidden on every back press, so field errors do not carry over to the
        // next page.
        activity.errorText.setVisibility(View.GONE);
        // pageState 0 means the payment view is showing, so back finishes the activity. Any other
        // value, such as the 1 set by BillingReviewClickListener, restores the payment view and
        // resets the state to 0.
        if (activity.pageState == 0) {
            activity.finishWithResult();
        } else {
            activity.toolbar.setTitle(R.string.payment_activity_title);
            activity.pageState = 0;
            activity.billLayout.setVisibility(View.GONE);
            activity.paymentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override public void onSearchSubmit(String query) {}
    @Override public void onMenuItemClick() {}
    @Override public void onMenuClick() {}
}
