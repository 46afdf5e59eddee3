/*
 * Holds a reference to the payment gateway activity for a material dropdown item listener; apart
 * from its constructor, the class declares no methods.
 */
package app.payment.ui;

import com.privonex.health.hppatient.customview.dropdown.materialdropdown.MaterialDownView;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

public class ActivityDropDownListener implements MaterialDownView.MaterialItemListener {
    public final AppPaymentGatewayActivity owner;

    public ActivityDropDownListener(AppPaymentGatewayActivity owner) {
        this.owner = owner;
    }
}
