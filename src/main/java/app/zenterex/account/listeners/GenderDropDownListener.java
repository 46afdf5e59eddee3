/*
 * Applies a gender choice on the add screen. The label is passed through AppUtils.getGenderCode
 * before display, and the model's object is stored as genderCode. The submit check treats NA as
 * unset and sends the code upper-cased.
 */
package app.zenterex.account.listeners;

import com.privonex.health.hppatient.customview.dropdown.AppDropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.zenterex.ui.AddAccountActivity;

import app.ui.handlers.AppUtils;

public class GenderDropDownListener implements AppDropDownView.OnAppDropDownSelectListener {
    public final AppDropDownView dropDownView;
    public final AddAccountActivity activity;

    public GenderDropDownListener(AddAccountActivity activity, AppDropDownView dropDown) {
        this.activity = activity;
        this.dropDownView = dropDown;
    }

    @Override
    public void onSelected(DropDownModel model) {
        dropDownView.setText(AppUtils.getGenderCode(activity.getApplicationContext(), model.getText()));
        // The model's object must be a String or the cast throws.
        activity.genderCode = (String) model.getObject();
    }
}
