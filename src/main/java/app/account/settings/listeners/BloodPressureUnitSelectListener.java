/*
 * Applies a dropdown choice to UnitSettings, writing the label into waistUnitDropDown and the code
 * into waistUnit.
 */
package app.account.settings.listeners;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.settings.ui.UnitSettings;

public class BloodPressureUnitSelectListener implements DropDownView.OnDropDownSelectListener {

    public final UnitSettings settings;

    public BloodPressureUnitSelectListener(UnitSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onSelected(DropDownModel item) {
        // The item object must be a String of the form label=code; for "a=b" the label is "a" and
        // the code "b", and a string with no = makes index 1 throw.
        settings.waistUnitDropDown.setText(((String) item.getObject()).split("=")[0]);
        settings.waistUnit = ((String) item.getObject()).split("=")[1];
    }

}
