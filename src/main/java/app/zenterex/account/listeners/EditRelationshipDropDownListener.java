/*
 * Applies a relationship choice on the edit screen. It shows the label, stores the model's object
 * as relationText for EditAccountSubmitListener, and shows the note input only for OTHER, compared
 * without case.
 */
package app.zenterex.account.listeners;

import android.view.View;

import com.privonex.health.hppatient.customview.dropdown.AppDropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.zenterex.ui.EditAccountActivity;

public class EditRelationshipDropDownListener implements AppDropDownView.OnAppDropDownSelectListener {
    public final AppDropDownView dropDownView;
    public final EditAccountActivity activity;

    public EditRelationshipDropDownListener(EditAccountActivity activity, AppDropDownView dropDown) {
        this.activity = activity;
        this.dropDownView = dropDown;
    }

    @Override
    public void onSelected(DropDownModel model) {
        dropDownView.setText(model.getText());
        // The model's object must be a String or the cast throws. The label shown and the code
        // stored can differ.
        activity.relationText = (String) model.getObject();
        if (model.getObject().toString().equalsIgnoreCase("OTHER")) {
            activity.otherEdit.setVisibility(View.VISIBLE);
        } else {
            // The note is cleared when the choice is not OTHER, because the PUT always sends
            // otherEdit's text as note.
            activity.otherEdit.setText("");
            activity.otherEdit.setVisibility(View.GONE);
        }
    }
}
