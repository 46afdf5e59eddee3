/*
 * Handles a row tap in LineDropDownDialog. It reads the tapped model by position and passes an
 * empty error text to the bridged view's inputLayout. It then calls the select listener if one
 * exists and dismisses the dialog.
 */
package app.ui.dropdown;

import android.view.View;
import android.widget.AdapterView;

import com.privonex.health.hppatient.customview.dropdown.LineDropDownView;
import com.privonex.health.hppatient.models.DropDownModel;

public class LineDropDownItemListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final LineDropDownDialog.LineDropDownCallback callback = dialog.callback;
        final DropDownModel item = dialog.items.get(position);
        LineDropDownSelectionBridge bridge = (LineDropDownSelectionBridge) callback;
        bridge.view.inputLayout.setError("");
        // A missing listener is allowed: the error is still cleared and the dialog still closes.
        if (bridge.callback != null) {
            bridge.callback.onSelected(item);
        }
        // Dismissal comes after the listener, so the listener runs while the dialog is still on
        // screen.
        dialog.dismiss();
    }

    public final LineDropDownDialog dialog;

    public LineDropDownItemListener(LineDropDownDialog dialog) {
        this.dialog = dialog;
    }
}
