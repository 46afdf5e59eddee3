/*
 * Handles a row tap in DropDownDialog: it fetches the model at the tapped position, passes it to
 * the listener held by the AppDropDownSelectionBridge callback, and then dismisses the dialog.
 */
package app.ui.dropdown;

import android.view.View;
import android.widget.AdapterView;

import com.privonex.health.hppatient.models.DropDownModel;

public class DropDownDialogItemListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final DropDownDialog.DropDownDialogCallback callback = dialog.callback;
        final DropDownModel item = dialog.items.get(position);
        ((AppDropDownSelectionBridge) callback).callback.onSelected(item);
        dialog.dismiss();
    }

    public final DropDownDialog dialog;

    public DropDownDialogItemListener(DropDownDialog dialog) {
        this.dialog = dialog;
    }
}
