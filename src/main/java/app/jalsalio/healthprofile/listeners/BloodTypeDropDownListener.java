/*
 * Reacts to a choice in a blood type dropdown by writing a label back into the same DropDownView
 * and storing the chosen item's object as the page's bloodGroupCode. The label is built from the
 * item text and the string resource R.string.ve: that resource is appended for ordinary items and
 * removed from the text of the item whose object is "-1".
 */
package app.jalsalio.healthprofile.listeners;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailEditPage;

public class BloodTypeDropDownListener implements DropDownView.OnDropDownSelectListener {
    public final MyHealthProfileDetailEditPage page;
    public final DropDownView dropDownView;

    public BloodTypeDropDownListener(MyHealthProfileDetailEditPage myHealthProfileDetailEditPage, DropDownView dropDownView) {
        this.page = myHealthProfileDetailEditPage;
        this.dropDownView = dropDownView;
    }

    @Override
    public void onSelected(DropDownModel dropDownModel) {
        DropDownView dropDownView;
        String text;
        // equals is called on getObject(), so every item must carry a non-null object, and it must
        // be a String for the cast further down.
        if (dropDownModel.getObject().equals("-1")) {
            dropDownView = this.dropDownView;
            text = dropDownModel.getText().replace(this.page.getResources().getString(R.string.ve), "");
        } else {
            dropDownView = this.dropDownView;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(dropDownModel.getText());
            stringBuilder.append(this.page.getResources().getString(R.string.ve));
            text = stringBuilder.toString();
        }
        dropDownView.setText(text);
        // The raw object, "-1" included, is the value SaveClickListener later posts under
        // bloodType.
        this.page.bloodGroupCode = (String) dropDownModel.getObject();
    }
}
