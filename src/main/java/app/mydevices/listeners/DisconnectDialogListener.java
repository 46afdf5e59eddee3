/*
 * Action listener for a four-view dialog: the positive action calls
 * iHealthManager.ensureAuthorized() and the negative action does nothing. IhealthSwitchListener
 * attaches it to its connect question.
 */
package app.mydevices.listeners;

import app.consultation.dialog.FourViewDialog;

import com.privonex.health.hppatient.modules.mydevices.ui.MyDevicesActivity;

/** iHealth connect dialog → start authorization */
public class DisconnectDialogListener implements FourViewDialog.ActionListener {
    public final MyDevicesActivity activity;
    public DisconnectDialogListener(MyDevicesActivity activity) { this.activity = activity; }
    @Override public void negativeClicked() {}
    @Override public void positiveClicked() { activity.iHealthManager.ensureAuthorized(); }
}
