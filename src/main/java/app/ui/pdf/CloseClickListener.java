/*
 * Click listener that calls finish on the PaymentTabWebview passed to its constructor.
 */
package app.ui.pdf;

import android.view.View;

import com.privonex.health.hppatient.customview.viewer.PaymentTabWebview;

public class CloseClickListener implements View.OnClickListener {

    public final PaymentTabWebview webview;

    public CloseClickListener(PaymentTabWebview paymentTabWebview) {
        this.webview = paymentTabWebview;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.webview.finish();
    }
}
