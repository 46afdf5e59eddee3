/*
 * Selection callback for the country drop-down, created by the country loader, which reaches the
 * form through that loader; it writes only the chosen option's display text back, not its id
 * object.
 */
package emergency.contact.listeners;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;

public class CountryDropDownListener implements DropDownView.OnDropDownSelectListener {
    public final CountryListResponseListener parent;

    public CountryDropDownListener(CountryListResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSelected(DropDownModel text) {
        parent.activity.countryDropDown.setText(text.getText());
    }

}
