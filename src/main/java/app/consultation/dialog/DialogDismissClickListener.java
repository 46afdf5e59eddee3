/*
 * Closes the delete-confirm dialog on click without calling its callback, unlike
 * ConfirmDismissClickListener.
 */
package app.consultation.dialog;

import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {
    public final DeleteConfirmDialog dialog;

    public DialogDismissClickListener(DeleteConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
