/*
 * Puts the chosen phone-code option into the account settings screen's phone code drop-down.
 */
package app.account.settings.listeners;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.settings.ui.MyAccountSettings;

public class PhoneDropDownListener implements DropDownView.OnDropDownSelectListener {

    public final MyAccountSettings settings;

    public PhoneDropDownListener(MyAccountSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onSelected(DropDownModel model) {
        // The model's object must be a String, or the cast throws ClassCastException. Only the
        // text before the first comma is shown, so "+1,Country" shows "+1".
        settings.phoneCodeDropDown.setText(
                ((String) model.getObject()).split(",")[0]
        );
    }
}
