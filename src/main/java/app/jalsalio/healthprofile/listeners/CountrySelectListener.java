/*
 * Shows the chosen item's text in the country dropdown, reaching it through the loader's page
 * field. Only the text is kept, and the save handler later posts that text as countryName.
 */
package app.jalsalio.healthprofile.listeners;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;

public class CountrySelectListener implements DropDownView.OnDropDownSelectListener {
    public final CountryListLoader loader;

    public CountrySelectListener(CountryListLoader countryListLoader) {
        this.loader = countryListLoader;
    }

    @Override
    public void onSelected(DropDownModel dropDownModel) {
        this.loader.page.countryDropdown.setText(dropDownModel.getText());
    }
}
