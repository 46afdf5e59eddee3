package polar.ble.ui.connection;

import app.consultation.dialog.FourViewDialog;

import com.privonex.health.hppatient.modules.polarble.bleTrackers.BLEDeviceConnectionActivity;

/**
 * A FourViewDialog action listener whose positive and negative clicks both do nothing. The
 * activity given to the constructor is not stored.
 */
public class NoOpDialogListener implements FourViewDialog.ActionListener {

    public NoOpDialogListener(BLEDeviceConnectionActivity connectionActivity) {

    }

    @Override
    public void negativeClicked() {
    }

    @Override
    public void positiveClicked() {
    }
}
