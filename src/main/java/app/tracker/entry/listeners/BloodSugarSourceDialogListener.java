/*
 * Acts on the label tapped in the device chooser by comparing it with resource strings, so the
 * label text, not its position, picks the branch. One branch either shows a four-part confirmation
 * dialog, when StringUtils.hasValue reports no value in the reading field, or clears that field.
 * Another stores Bluetooth handles on the activity and opens the BLE connection screen if the
 * activity's own check passes. The last writes a tracker preference and opens the health monitor
 * entry for a result. All state is read and written straight on the activity.
 */
package app.tracker.entry.listeners;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.activity.HealthMonitorTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddBloodSugerTrackerEntry;
import com.privonex.health.hppatient.modules.polarble.bleTrackers.BLEDeviceConnectionActivity;

import app.consultation.dialog.FourViewDialog;
import app.storage.prefs.ContinuousCarePrefs;
import app.util.ResourceUtils;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

public class BloodSugarSourceDialogListener implements DialogInterface.OnClickListener {
    /**
     * The activity whose reading field, Bluetooth fields and result handling the branches drive.
     */
    public final AddBloodSugerTrackerEntry dialogActivity;
    /**
     * Labels as shown in the dialog. which indexes into this array, so it must be the same array
     * given to setItems.
     */
    public final CharSequence[] options;

    public BloodSugarSourceDialogListener(AddBloodSugerTrackerEntry activity, CharSequence[] options) {
        this.dialogActivity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The options built in BloodSugarDeviceClickListener do not include R.string.ixdadex, so
        // this branch runs only if another caller passes it.
        if (options[which].equals(dialogActivity.getResources().getString(R.string.ixdadex))) {
            if (!StringUtils.hasValue(dialogActivity.readingField)) {
                // Four texts and, below, four colors are built in matching order for
                // FourViewDialog, with the confirm and cancel labels last among the texts.
                String[] titles = {
                        dialogActivity.getString(R.string.tracker_entry_confirm_read_from_device_title),
                        dialogActivity.getString(R.string.tracker_entry_confirm_read_from_device_info),
                        dialogActivity.getString(R.string.tracker_entry_confirm_read_from_device_button_ok),
                        dialogActivity.getString(R.string.tracker_entry_confirm_read_from_device_button_cancel)
                };
                int[] colors = {
                        AppUtils.getColor(dialogActivity, R.color.app_label_color),
                        AppUtils.getColor(dialogActivity, R.color.app_label_color_secondary),
                        AppUtils.getColor(dialogActivity, R.color.app_label_color),
                        AppUtils.getColor(dialogActivity, R.color.app_label_color)
                };
                // The callback gets the activity, so a confirmation is handled against the same
                // screen.
                FourViewDialog customDialog = new FourViewDialog(dialogActivity, titles, colors,
                        new BloodSugarDialogCallback(dialogActivity));
                // Clears the window background so only the dialog's own layout is drawn.
                customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // Showing a dialog on a destroyed activity fails, so the show is skipped then. The
                // dialog object has already been built either way.
                if (!dialogActivity.isDestroyed()) {
                    customDialog.show();
                }
            } else {
                // When the field already has a value, it is emptied, marked valid with an empty
                // message, and the keyboard is hidden, with no confirmation asked.
                dialogActivity.readingField.setText("");
                dialogActivity.readingField.setValidateResult(true, "");
                AppUtils.hideKeyboard(dialogActivity);
            }
        } else if (options[which].equals(dialogActivity.getResources().getString(R.string.ble_glucometer_activity_title))) {
            // Both Bluetooth fields are stored on the activity before
            // checkBluetoothDeviceConnectionProcedure reads the adapter, so these two lines must
            // come first.
            dialogActivity.bluetoothManager = (BluetoothManager) dialogActivity.getSystemService(Context.BLUETOOTH_SERVICE);
            dialogActivity.bluetoothAdapter = ResourceUtils.getBluetoothAdapter(dialogActivity);
            // The connection screen opens only when the activity's check returns true for this
            // adapter and the default reading value.
            if (dialogActivity.checkBluetoothDeviceConnectionProcedure(dialogActivity,
                    dialogActivity.bluetoothAdapter, dialogActivity.defaultReadingValue)) {
                dialogActivity.startActivity(new Intent(dialogActivity, BLEDeviceConnectionActivity.class));
            }
        } else if (options[which].equals(dialogActivity.getResources().getString(R.string.hm))) {
            // Stores tracker id "3" in preferences before launching. The intent itself carries a
            // different value, "73", under TRACKER_ID.
            ContinuousCarePrefs.setPreferenceValue("3", dialogActivity, "TRACKER_ID");
            Intent intent = new Intent(dialogActivity, HealthMonitorTrackerEntry.class);
            intent.putExtra("NAVIGATION_FROM", 1);
            intent.putExtra("TYPE", "Health Monitor");
            intent.putExtra("TRACKER_ID", "73");
            intent.putExtra("HAS_ATTACHMENT", true);
            // Request code 403 tags this launch when its result returns to the activity.
            dialogActivity.startActivityForResult(intent, 403);
        }
    }
}
