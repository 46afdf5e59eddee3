/*
 * Click handler that switches the payment gateway screen from its payment view to the billing
 * address form. Before switching, it copies each displayed billing value into the matching
 * editable field. It sets pageState to 1, and PaymentBackListener reads pageState to decide
 * whether back returns to the payment view or finishes the activity.
 */
package app.payment.ui;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

public class BillingReviewClickListener implements View.OnClickListener {
    public final AppPaymentGatewayActivity activity;

    public BillingReviewClickListener(AppPaymentGatewayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each copied value is trimmed first, so a displayed "  Main St " lands in the edit field
        // as "Main St".
        activity.pinCodeEdit.setText(activity.pinCodeText.getText().toString().trim());
        activity.stateEdit.setText(activity.stateText.getText().toString().trim());
        activity.cityEdit.setText(activity.cityText.getText().toString().trim());
        activity.addressLineOneEdit.setText(activity.addressLineOneText.getText().toString().trim());
        activity.userNameEdit.setText(activity.nameText.getText().toString().trim());
        activity.addressLineTwoEdit.setText(activity.addressLineTwoText.getText().toString().trim());
        activity.emailEdit.setText(activity.emailText.getText().toString().trim());
        // Country is copied only when its text is non-empty, so an empty display leaves the
        // dropdown's current text in place.
        if (!activity.countryText.getText().toString().equals("")) {
            activity.countryDrop.setText(activity.countryText.getText().toString());
        }
        if (!activity.phoneText.getText().equals("")) {
            activity.mobileNoEdit.setText(activity.phoneText.getText().toString());
        }
        // The title, the layout visibility and pageState all change together; pageState 1 marks
        // the billing form as the page on show.
        activity.toolbar.setTitle(R.string.billing_address);
        activity.billLayout.setVisibility(View.VISIBLE);
        activity.paymentLayout.setVisibility(View.GONE);
        activity.pageState = 1;
    }
}
