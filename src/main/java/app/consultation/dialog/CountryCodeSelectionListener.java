/*
 * Writes the picked country code into the drop-down as a plus sign followed by the text before the
 * first comma.
 */
package app.consultation.dialog;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;

import app.util.StringUtils;

public class CountryCodeSelectionListener implements DropDownView.OnDropDownSelectListener {
    public final DropDownView dropDownView;

    public CountryCodeSelectionListener(InviteDoctorDialog inviteDoctorDialog, DropDownView dropDownView) {
        this.dropDownView = dropDownView;
    }

    @Override
    public void onSelected(DropDownModel model) {
        // E.g. an option 44,UK shows as +44; an option without a comma shows whole after the plus.
        dropDownView.setText(StringUtils.createBuilder("+").append(((String)model.getObject()).split(",")[0]).toString());
    }
}
