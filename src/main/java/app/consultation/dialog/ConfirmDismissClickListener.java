/*
 * Confirms a delete by calling the dialog's callback with an empty string, then closes the dialog.
 */
package app.consultation.dialog;

import android.view.View;

public class ConfirmDismissClickListener implements View.OnClickListener {
    public final DeleteConfirmDialog dialog;

    public ConfirmDismissClickListener(DeleteConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.callback.onConfirm("");
        this.dialog.dismiss();
    }
}
