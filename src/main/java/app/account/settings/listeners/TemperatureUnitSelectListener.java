/*
 * Applies a dropdown choice to UnitSettings, writing the label into bloodSugarUnitDropDown and the
 * code into bloodSugarUnit.
 */
package app.account.settings.listeners;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.settings.ui.UnitSettings;

public class TemperatureUnitSelectListener implements DropDownView.OnDropDownSelectListener {

    public final UnitSettings settings;

    public TemperatureUnitSelectListener(UnitSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onSelected(DropDownModel item) {
        // The object must be a String holding label=code; text without = makes index 1 throw.
        settings.bloodSugarUnitDropDown.setText(((String) item.getObject()).split("=")[0]);
        settings.bloodSugarUnit = ((String) item.getObject()).split("=")[1];
    }
}
