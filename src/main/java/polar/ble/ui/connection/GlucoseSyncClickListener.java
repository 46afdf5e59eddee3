/*
 * On click, shows a syncing dialog, waits three seconds, then either opens the blood sugar entry
 * screen with the readings the activity has collected, or shows a no-data toast. The dialog is
 * stored in the activity's bleManager field, so the delayed runnable reaches it through the
 * activity rather than a local variable.
 */
package polar.ble.ui.connection;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import app.consultation.dialog.FourViewDialog;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddBloodSugerTrackerEntry;
import com.privonex.health.hppatient.modules.polarble.bleTrackers.BLEDeviceConnectionActivity;

public class GlucoseSyncClickListener implements View.OnClickListener {
    public final BLEDeviceConnectionActivity activity;

    @Override
    public void onClick(View view) {
        BLEDeviceConnectionActivity syncCallback = this.activity;
        String[] labels = {syncCallback.getString(R.string.ble_glucometer_devicee_status_lbl_syncing_data)};
        int[] iArr = {AppUtils.getColor(syncCallback, R.color.app_label_color), AppUtils.getColor(syncCallback, R.color.app_label_color_secondary), AppUtils.getColor(syncCallback, R.color.app_label_color), AppUtils.getColor(syncCallback, R.color.app_label_color)};
        syncCallback.bleManager = new FourViewDialog(syncCallback, labels, iArr, new NoOpDialogListener(syncCallback));
        FourViewDialog dialogView = syncCallback.bleManager;
        // The state and labels fields are assigned directly. The refresh methods applyState and
        // populateViews are called only when the dialog is already showing.
        dialogView.state = 1;
        if (dialogView.isShowing()) {
            dialogView.applyState(1);
        }
        dialogView.labels = labels;
        if (dialogView.isShowing()) {
            dialogView.populateViews();
        }
        // The dialog's result is set to the activity's screenState as it is when the click
        // happens.
        syncCallback.bleManager.result = syncCallback.screenState;

        // Show is skipped when the dialog is already visible.
        if(!syncCallback.bleManager.isShowing())
            syncCallback.bleManager.show();

        // The delay gives readings time to arrive; it does nothing if the activity finishes
        // first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.bleManager.dismiss();
                // With no readings, a toast is shown and the activity stays open, so the user can
                // sync again. Otherwise the readings travel under the "measurement" extra and this
                // activity finishes after starting the entry screen.
                if(!activity.readings.isEmpty()) {
                    Intent intent = new Intent(activity.activity, AddBloodSugerTrackerEntry.class);
                    intent.putExtra("TYPE", "Blood Sugar");
                    intent.putExtra("TRACKER_ID", "3");
                    intent.putExtra("TAKEN_FROM_BLE_BG", 8);
                    intent.putExtra("measurement", activity.readings);
                    intent.putExtra("HAS_ATTACHMENT", true);
                    activity.activity.startActivity(intent);
                    activity.finish();
                }
                else{
                    AppUtils.showCustomToast(activity.activity, activity.getString(R.string.ble_glucometer_sync_dialog_sync_no_data), Toast.LENGTH_SHORT);
                }
            }
        }, 3000);
    }

    public GlucoseSyncClickListener(BLEDeviceConnectionActivity syncCallback) {
        this.activity = syncCallback;
    }
}
