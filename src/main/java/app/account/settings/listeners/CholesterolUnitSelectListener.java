/*
 * Applies a dropdown choice to UnitSettings, writing the label into cholesterolUnitDropDown and
 * the code into cholesterolUnit.
 */
package app.account.settings.listeners;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.settings.ui.UnitSettings;

public class CholesterolUnitSelectListener implements DropDownView.OnDropDownSelectListener {

    public final UnitSettings settings;

    public CholesterolUnitSelectListener(UnitSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onSelected(DropDownModel item) {
        // The (String) cast throws ClassCastException for a non-String object; the object is split
        // twice, once for the label and once for the code.
        settings.cholesterolUnitDropDown.setText(((String) item.getObject()).split("=")[0]);
        settings.cholesterolUnit = ((String) item.getObject()).split("=")[1];
    }

}
