/*
 * Applies a dropdown choice to UnitSettings, writing the label into ketoneUnitDropDown and the
 * code into ketoneUnit.
 */
package app.account.settings.listeners;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.settings.ui.UnitSettings;

public class HemoglobinUnitSelectListener implements DropDownView.OnDropDownSelectListener {

    public final UnitSettings settings;

    public HemoglobinUnitSelectListener(UnitSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onSelected(DropDownModel item) {
        // The object must be a String shaped label=code; for "a=b" the text becomes "a" and the
        // code "b".
        settings.ketoneUnitDropDown.setText(((String) item.getObject()).split("=")[0]);
        settings.ketoneUnit = ((String) item.getObject()).split("=")[1];
    }

}
