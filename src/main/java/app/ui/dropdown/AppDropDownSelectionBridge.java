/*
 * Carries an AppDropDownView select listener into DropDownDialog; the view argument is ignored,
 * and DropDownDialogItemListener casts back to this type to reach the listener.
 */
package app.ui.dropdown;

import com.privonex.health.hppatient.customview.dropdown.AppDropDownView;

public class AppDropDownSelectionBridge implements DropDownDialog.DropDownDialogCallback {
    public final AppDropDownView.OnAppDropDownSelectListener callback;

    public AppDropDownSelectionBridge(AppDropDownView view, AppDropDownView.OnAppDropDownSelectListener callback) {
        this.callback = callback;
    }
}
