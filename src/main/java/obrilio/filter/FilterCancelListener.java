/*
 * Dismisses the filter dialog without calling the selection listener, so no filter change is
 * reported.
 */
package obrilio.filter;

import android.view.View;

public class FilterCancelListener implements View.OnClickListener {
    public final FilterDialog dialog;

    public FilterCancelListener(FilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
