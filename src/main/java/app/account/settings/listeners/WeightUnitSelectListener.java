/*
 * Applies a dropdown choice to UnitSettings, writing the label into weightUnitDropDown and the
 * code into weightUnit.
 */
package app.account.settings.listeners;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.settings.ui.UnitSettings;

public class WeightUnitSelectListener implements DropDownView.OnDropDownSelectListener {

    public final UnitSettings settings;

    public WeightUnitSelectListener(UnitSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onSelected(DropDownModel item) {
        // For "a=b" the dropdown shows "a" and weightUnit becomes "b"; a non-String object fails
        // the cast.
        settings.weightUnitDropDown.setText(((String) item.getObject()).split("=")[0]);
        settings.weightUnit = ((String) item.getObject()).split("=")[1];
    }
}
