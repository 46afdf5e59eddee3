/*
 * Applies a chosen urine glucose unit on the unit settings screen by splitting the option text
 * into a shown label and a stored value.
 */
package app.account.settings.listeners;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.settings.ui.UnitSettings;

public class UnitDropDownListener implements DropDownView.OnDropDownSelectListener {

    public final UnitSettings settings;

    public UnitDropDownListener(UnitSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onSelected(DropDownModel model) {
        // The object must be a String such as "mg/dL=1". Text before the first '=' is shown and
        // the next piece becomes urineGlucoseUnit. Without an '=', the [1] index throws.
        settings.urineGlucoseUnitDropDown.setText(
                ((String) model.getObject()).split("=")[0]
        );
        settings.urineGlucoseUnit = ((String) model.getObject()).split("=")[1];
    }
}
