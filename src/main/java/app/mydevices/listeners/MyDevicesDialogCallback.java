package app.mydevices.listeners;

import android.view.View;

import app.consultation.dialog.FourViewDialog;

import com.privonex.health.hppatient.modules.mydevices.ui.MyDevicesActivity;

/**
 * Dialog callback for MyDevicesActivity.
 *
 * <p>Holds a reference to the parent activity to access views and
 * manager state.
 */
public class MyDevicesDialogCallback implements FourViewDialog.ActionListener {

    /**
     * The activity is held strongly, so this callback must not outlive the screen that created it.
     */
    public final MyDevicesActivity activity;

    public MyDevicesDialogCallback(MyDevicesActivity activity) {
        this.activity = activity;
    }

    /**
     * Positive button — nothing happens.
     */
    @Override public void positiveClicked() {
    }

    /**
     * Negative button — logs out through the manager, unchecks the switch
     * and hides the button layout and the last-synced text.
     */
    @Override public void negativeClicked() {
        // Logout runs before the views are reset, so the switch and sync text only show "off"
        // after the manager state is cleared.
        activity.iHealthManager.clearUserData();
        activity.iHealthSwitch.setChecked(false);
        activity.iHealthButtonsLayout.setVisibility(View.GONE);
        activity.iHealthLastSyncedText.setVisibility(View.GONE);
        // The text is cleared as well as hidden so a stale sync time cannot reappear if the layout
        // is shown again.
        activity.iHealthLastSyncedText.setText("");
    }
}
