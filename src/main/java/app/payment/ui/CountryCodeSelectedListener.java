/*
 * Dropdown selection listener that writes the chosen country calling code, prefixed with "+", into
 * the line dropdown it was built with.
 */
package app.payment.ui;

import com.privonex.health.hppatient.customview.dropdown.LineDropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

import app.util.StringUtils;

public class CountryCodeSelectedListener implements LineDropDownView.OnLineDropDownSelectListener {
    public final LineDropDownView dropDownView;

    public CountryCodeSelectedListener(AppPaymentGatewayActivity activity, LineDropDownView dropDownView) {
        this.dropDownView = dropDownView;
    }

    @Override
    public void onSelected(DropDownModel dropDownModel) {
        // The model's object must be a String of comma-separated parts, and only the first part is
        // kept. For example, "44,GB" is displayed as "+44".
        this.dropDownView.setText(StringUtils.createBuilder("+").append(((String) dropDownModel.getObject()).split(",")[0]).toString());
    }
}
