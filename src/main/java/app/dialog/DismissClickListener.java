package app.dialog;

import android.view.View;

/**
 * A listener to dismiss the given dialog.
 */
public class DismissClickListener implements View.OnClickListener {

    public final MultiItemListDialog dialog;

    /**
     * Creates a new dismiss listener for the given dialog.
     *
     * @param dialog the dialog to be dismissed
     */
    public DismissClickListener(MultiItemListDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Each click calls dismiss again, whether or not the dialog is still showing.
     */
    @Override public void onClick(View v) {
        dialog.dismiss();
    }

}
