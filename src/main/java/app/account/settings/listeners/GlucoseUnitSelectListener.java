/*
 * Applies a dropdown choice to UnitSettings, writing the label into temperatureUnitDropDown and
 * the code into temperatureUnit.
 */
package app.account.settings.listeners;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.settings.ui.UnitSettings;

public class GlucoseUnitSelectListener implements DropDownView.OnDropDownSelectListener {

    public final UnitSettings settings;

    public GlucoseUnitSelectListener(UnitSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onSelected(DropDownModel item) {
        settings.temperatureUnitDropDown.setText(((String) item.getObject()).split("=")[0]);
        // Only the piece after the first = is kept as the code; "a=b=c" yields "b".
        settings.temperatureUnit = ((String) item.getObject()).split("=")[1];
    }
}
