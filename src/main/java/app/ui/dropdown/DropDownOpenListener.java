/*
 * Opens the dropdown dialog for a DropDownView on click, passing the activity, items and select
 * listener to DropDownView.showActivityDialog.
 */
package app.ui.dropdown;

import android.app.Activity;
import android.view.View;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;

import java.util.ArrayList;

public class DropDownOpenListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Clicks on a view whose enabled flag is false are ignored, and no dialog opens.
        if (this.view.enabled) {
            DropDownView.showActivityDialog(this.view, this.activity, this.items, this.callback);
        }
    }

    public final DropDownView                          view;
    public final Activity                              activity;
    /**
     * This is a raw list, forwarded unchanged to showActivityDialog.
     */
    public final ArrayList                             items;
    public final DropDownView.OnDropDownSelectListener callback;

    public DropDownOpenListener(DropDownView view, Activity activity, ArrayList items, DropDownView.OnDropDownSelectListener callback) {
        this.view = view;
        this.activity = activity;
        this.items = items;
        this.callback = callback;
    }
}
