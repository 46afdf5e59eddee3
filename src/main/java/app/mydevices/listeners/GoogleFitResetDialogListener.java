/*
 * Completes the Google Fit reset confirmation: the positive action calls resetGoogleFitState(true)
 * on the activity, and the negative action leaves everything unchanged. The switch listeners call
 * the same method with false instead.
 */
package app.mydevices.listeners;

import app.consultation.dialog.FourViewDialog;

import com.privonex.health.hppatient.modules.mydevices.ui.MyDevicesActivity;

/* Google Fit reset dialog listener */
public class GoogleFitResetDialogListener implements FourViewDialog.ActionListener {
    public final MyDevicesActivity activity;

    public GoogleFitResetDialogListener(MyDevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void positiveClicked() {
        activity.resetGoogleFitState(true);
    }

    @Override
    public void negativeClicked() {}
}
