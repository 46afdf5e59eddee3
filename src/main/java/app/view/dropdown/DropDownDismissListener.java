/*
 * Clears the dropdown view's spinner flag that marks its list as shown each time the popup is
 * dismissed, so that flag matches what is on screen.
 */
package app.view.dropdown;

import android.widget.AutoCompleteTextView;

import com.privonex.health.hppatient.customview.dropdown.materialdropdown.MaterialDownView;

public class DropDownDismissListener implements AutoCompleteTextView.OnDismissListener {

    public final MaterialDownView dropDownView;

    public DropDownDismissListener(MaterialDownView dropDownView) {
        this.dropDownView = dropDownView;
    }

    @Override
    public void onDismiss() {
        dropDownView.spinner.dropDownShown = false;
    }
}
