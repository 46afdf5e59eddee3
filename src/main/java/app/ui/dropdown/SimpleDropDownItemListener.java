/*
 * Handles a row tap in SimpleDropDownDialog by passing the model at the tapped position to the
 * dialog's callback and then dismissing.
 */
package app.ui.dropdown;

import android.view.View;
import android.widget.AdapterView;

public class SimpleDropDownItemListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes items directly, because the adapter's strings were built in the
        // same order.
        dialog.callback.onItemSelected(dialog.items.get(position));
        dialog.dismiss();
    }

    public final SimpleDropDownDialog dialog;

    public SimpleDropDownItemListener(SimpleDropDownDialog dialog) {
        this.dialog = dialog;
    }
}
