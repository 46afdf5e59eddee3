/*
 * Handles a gender dropdown choice. The text shown is the selected label passed through
 * AppUtils.getGenderCode, and the item's object is stored as the page's genderCode, which
 * SaveClickListener posts as gender.
 */
package app.jalsalio.healthprofile.listeners;

import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailEditPage;

public class GenderDropDownListener implements DropDownView.OnDropDownSelectListener {
    public final MyHealthProfileDetailEditPage page;
    public final DropDownView dropDownView;

    public GenderDropDownListener(MyHealthProfileDetailEditPage myHealthProfileDetailEditPage, DropDownView dropDownView) {
        this.page = myHealthProfileDetailEditPage;
        this.dropDownView = dropDownView;
    }

    @Override
    public void onSelected(DropDownModel dropDownModel) {
        this.dropDownView.setText(AppUtils.getGenderCode(this.page.getApplicationContext(), dropDownModel.getText()));
        // The cast requires getObject() to hold a String; any other type throws
        // ClassCastException.
        this.page.genderCode = (String) dropDownModel.getObject();
    }
}
