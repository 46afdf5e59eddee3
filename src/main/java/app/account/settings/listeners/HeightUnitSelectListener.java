/*
 * Applies a dropdown choice to UnitSettings, writing the label into heightUnitDropDown and the
 * code into heightUnit.
 */
package app.account.settings.listeners;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.settings.ui.UnitSettings;

public class HeightUnitSelectListener implements DropDownView.OnDropDownSelectListener {

    public final UnitSettings settings;

    public HeightUnitSelectListener(UnitSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onSelected(DropDownModel item) {
        settings.heightUnitDropDown.setText(((String) item.getObject()).split("=")[0]);
        // An object with no = leaves only index 0, so reading index 1 throws
        // ArrayIndexOutOfBoundsException.
        settings.heightUnit = ((String) item.getObject()).split("=")[1];
    }

}
