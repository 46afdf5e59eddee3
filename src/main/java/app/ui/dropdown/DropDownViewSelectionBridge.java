/*
 * Adapts a DropDownView select listener to SimpleDropDownDialog's callback; the view argument is
 * ignored.
 */
package app.ui.dropdown;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;

public class DropDownViewSelectionBridge implements SimpleDropDownDialog.SimpleDropDownCallback {
    public final DropDownView.OnDropDownSelectListener callback;

    public DropDownViewSelectionBridge(DropDownView view, DropDownView.OnDropDownSelectListener callback) {
        this.callback = callback;
    }

    @Override
    public void onItemSelected(DropDownModel item) {
        // The listener is called without a null check, so it must be non-null.
        callback.onSelected(item);
    }
}
