/*
 * Handles a choice in a line drop-down on the sign-up screen. It shows the chosen item's text in
 * that drop-down and stores the item's attached object as the screen's gender code.
 */
package app.account.ui;

import com.privonex.health.hppatient.customview.dropdown.LineDropDownView;
import com.privonex.health.hppatient.home.ContinuousCareSignUpMoreField;
import com.privonex.health.hppatient.models.DropDownModel;

public class DropDownSelectListener implements LineDropDownView.OnLineDropDownSelectListener {

    private final ContinuousCareSignUpMoreField field;
    private final LineDropDownView view;

    public DropDownSelectListener(ContinuousCareSignUpMoreField field, LineDropDownView view) {
        this.field = field;
        this.view = view;
    }

    @Override
    public void onSelected(DropDownModel model) {
        view.setText(model.getText());
        // The model's object is cast to String, so every item in this drop-down must carry a
        // String object, or this throws ClassCastException.
        field.genderCode = (String) model.getObject();

    }
}
