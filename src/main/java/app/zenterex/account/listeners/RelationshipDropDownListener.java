/*
 * Applies a relationship choice on the add screen. It shows the label, stores the model's object
 * as relationCode for AddAccountSubmitListener, and shows the note input only when the code is
 * OTHER, compared without case.
 */
package app.zenterex.account.listeners;

import android.view.View;

import com.privonex.health.hppatient.customview.dropdown.AppDropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.zenterex.ui.AddAccountActivity;

public class RelationshipDropDownListener implements AppDropDownView.OnAppDropDownSelectListener {
    public final AddAccountActivity activity;
    public final AppDropDownView dropDownView;

    public RelationshipDropDownListener(AddAccountActivity activity, AppDropDownView dropDown) {
        this.activity = activity;
        this.dropDownView = dropDown;
    }

    @Override
    public void onSelected(DropDownModel model) {
        dropDownView.setText(model.getText());
        activity.relationCode = (String) model.getObject();
        // Unlike the edit screen, a non-OTHER choice only hides the note and keeps its text, which
        // the submit still sends as note.
        activity.otherEdit.setVisibility(model.getObject().toString().equalsIgnoreCase("OTHER") ? View.VISIBLE : View.GONE);
    }
}
