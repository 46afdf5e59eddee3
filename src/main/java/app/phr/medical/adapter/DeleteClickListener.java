/*
 * Removes the entry at a fixed position from the drop-down adapter's items when tapped, then asks
 * the adapter to refresh its rows and resize its list view.
 */
package app.phr.medical.adapter;

import android.view.View;

public class DeleteClickListener implements View.OnClickListener {

    public final DropDownAdapter adapter;
    public final int position;

    public DeleteClickListener(DropDownAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.items.remove(position);
        adapter.updateListHeight();
    }
}
