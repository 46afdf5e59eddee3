/*
 * Selection listener for the country dropdown.
 */
package app.payment.ui;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;

/**
 * Sets the country dropdown text when the user selects a country.
 */
public class CountrySelectedListener implements DropDownView.OnDropDownSelectListener {
    public final CountryListResponseHandler handler;

    public CountrySelectedListener(CountryListResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSelected(DropDownModel item) {
        // The dropdown is reached through the handler's activity, so this listener writes into the
        // same dropdown that CountryListResponseHandler filled.
        handler.activity.countryDropDown.setText(item.getText());
    }
}
