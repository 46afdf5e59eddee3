/*
 * Passes the adapter's selected filter value to the dialog's listener and then dismisses the
 * dialog; "0" is reported when no other box was picked.
 */
package obrilio.filter;

import android.view.View;

public class FilterOkListener implements View.OnClickListener {
    public final FilterDialog dialog;

    public FilterOkListener(FilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FilterDialog.FilterSelectionListener listener = this.dialog.listener;
        listener.onFilterSelected(this.dialog.adapter.selectedValue);
        this.dialog.dismiss();
    }
}
