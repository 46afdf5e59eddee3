package app.dialog;

import android.view.View;

import app.monitoring.questions.TrackableDialogListener;

/**
 * Closes the given dialog on click, but only while it is showing.
 */
public class ToggleDismissListener implements View.OnClickListener {

    public final MultiItemListDialog dialog;

    @Override public void onClick(View view) {
        // The cast throws ClassCastException if items is set but is not a TrackableDialogListener.
        if (dialog.items != null) {
            // the items are only type-checked here, no further action is taken
            TrackableDialogListener listener = (TrackableDialogListener) dialog.items;
        }

        // Guarded so a click on an already closed dialog does nothing.
        if(dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Creates a new dismiss listener for the given dialog.
     *
     * @param dialog the dialog to be dismissed
     */
    public ToggleDismissListener(MultiItemListDialog dialog) {
        this.dialog = dialog;
    }

}
