/*
 * Relays SimpleDropDownDialog selections to a DropDownView select listener; the constructor's view
 * argument is not stored.
 */
package app.ui.dropdown;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;

public class DropDownViewSelectionRelay implements SimpleDropDownDialog.SimpleDropDownCallback {
    public final DropDownView.OnDropDownSelectListener callback;

    public DropDownViewSelectionRelay(DropDownView view, DropDownView.OnDropDownSelectListener callback) {
        this.callback = callback;
    }

    @Override
    public void onItemSelected(DropDownModel item) {
        // This is called with no null check, so the listener passed in must not be null.
        callback.onSelected(item);
    }
}
