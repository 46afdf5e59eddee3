/*
 * Opens the dropdown dialog for a DropDownView on click, using DropDownView.showActivityDialog
 * with the stored activity, items and select listener.
 */
package app.ui.dropdown;

import android.app.Activity;
import android.view.View;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;

import java.util.ArrayList;

public class DropDownToggleListener implements View.OnClickListener {

    @Override
    public void onClick(View dropdown) {
        // The enabled flag on the stored view is checked, not the clicked view's own state, so a
        // disabled dropdown opens nothing.
        if (this.view.enabled) {
            DropDownView.showActivityDialog(this.view, this.activity, this.items, this.callback);
        }
    }

    public final DropDownView                          view;
    public final Activity                              activity;
    public final ArrayList                             items;
    public final DropDownView.OnDropDownSelectListener callback;

    public DropDownToggleListener(DropDownView view, Activity activity, ArrayList items, DropDownView.OnDropDownSelectListener callback) {
        this.view = view;
        this.activity = activity;
        this.items = items;
        this.callback = callback;
    }
}
