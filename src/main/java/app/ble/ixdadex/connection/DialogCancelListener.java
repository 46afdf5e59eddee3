/*
 * Reacts to the negative button of the shared dialog using the Integer kept in the fragment's
 * options dialog result: 226 finishes the host activity and 228 saves the reading. Other values,
 * non-Integer results and the positive button do nothing.
 */
package app.ble.ixdadex.connection;

import app.consultation.dialog.FourViewDialog;

/** Handles cancel actions from shared BLE dialogs. */
public class DialogCancelListener implements FourViewDialog.ActionListener {

    public final BloodPressureManualEntryFragment owner;

    public DialogCancelListener(BloodPressureManualEntryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void positiveClicked() {

    }

    @Override
    public void negativeClicked() {
        if (owner.optionsDialog != null && owner.optionsDialog.result != null && owner.optionsDialog.result instanceof Integer) {
            switch ((Integer) owner.optionsDialog.result) {
            case 226:
                // The activity is finished only while the fragment is still attached and the
                // activity is not already destroyed.
                if (owner.getActivity() != null && !owner.getActivity().isDestroyed()) {
                    owner.getActivity().finish();
                }
                break;
            case 228:
                owner.saveReading();
                break;
            }
        }
    }
}
