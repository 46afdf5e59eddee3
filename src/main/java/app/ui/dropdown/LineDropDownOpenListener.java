/*
 * Opens a LineDropDownDialog when a LineDropDownView is clicked, wrapping the view and its select
 * listener in a LineDropDownSelectionBridge so the item listener can reach both. A new dialog is
 * built on every click.
 */
package app.ui.dropdown;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import app.util.StringUtils;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.dropdown.LineDropDownView;

import java.util.ArrayList;

public class LineDropDownOpenListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // A view whose enabled flag is false ignores clicks.
        if (this.view.enabled) {
            Dialog dialog = new LineDropDownDialog(
                    this.activity,
                    this.items,
                    new LineDropDownSelectionBridge(this.view, this.callback)
            );
            // The window is passed with Color.TRANSPARENT to StringUtils.setWindowBackgroundColor
            // only when it is non-null, which avoids a null dereference.
            if (dialog.getWindow() != null) {
                StringUtils.setWindowBackgroundColor(Color.TRANSPARENT, dialog.getWindow());
            }
            // Showing the dialog triggers its onCreate, which builds the list.
            dialog.show();
        }
    }

    public final LineDropDownView                          view;
    public final BaseActivity activity;
    /**
     * This raw list is handed straight to the dialog constructor, which expects DropDownModel
     * elements.
     */
    public final ArrayList items;
    public final LineDropDownView.OnLineDropDownSelectListener callback;

    public LineDropDownOpenListener(LineDropDownView view, BaseActivity activity, ArrayList items, LineDropDownView.OnLineDropDownSelectListener callback) {
        this.view = view;
        this.activity = activity;
        this.items = items;
        this.callback = callback;
    }
}
