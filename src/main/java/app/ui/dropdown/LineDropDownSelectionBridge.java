/*
 * Holds a LineDropDownView and its select listener for LineDropDownDialog.
 * LineDropDownItemListener casts to this type to clear the view's error and notify the listener.
 */
package app.ui.dropdown;

import com.privonex.health.hppatient.customview.dropdown.LineDropDownView;

public class LineDropDownSelectionBridge implements LineDropDownDialog.LineDropDownCallback {
    /**
     * This may be null; the item listener checks before calling it.
     */
    public final LineDropDownView.OnLineDropDownSelectListener callback;
    public final LineDropDownView view;

    public LineDropDownSelectionBridge(LineDropDownView view, LineDropDownView.OnLineDropDownSelectListener callback) {
        this.view = view;
        this.callback = callback;
    }
}
