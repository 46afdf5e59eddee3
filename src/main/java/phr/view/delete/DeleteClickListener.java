/*
 * Relays the confirm choice of a four-view dialog to the owning DeleteDialog, which deletes the
 * stored item id; the other button does nothing.
 */
package phr.view.delete;

import app.consultation.dialog.FourViewDialog;

public class DeleteClickListener implements FourViewDialog.ActionListener {

    public final DeleteDialog dialog;
    public final String       itemId;

    @Override
    public void positiveClicked() {
        this.dialog.deleteItem(itemId);
    }

    @Override
    public void negativeClicked() {
    }

    public DeleteClickListener(DeleteDialog deleteDialog, String itemId) {
        this.dialog = deleteDialog;
        this.itemId = itemId;
    }
}
