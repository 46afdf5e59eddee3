/*
 * Starts a full sync when the sync control is tapped. It installs a result callback on
 * iHealthManager, shows a SyncProgressDialog with an initial progress step and starts a
 * ProgressTickerThread. It then clears the state left by an earlier run and begins with the first
 * data type in NumericConstants.sizeOptions. The callback picks between a no-data dialog, a
 * success dialog carrying myTrackersIntent and a failure message chosen from the status code. Both
 * success branches refresh the last-synced text.
 */
package app.mydevices.listeners;

import android.graphics.Color;
import android.view.View;

import app.config.NumericConstants;
import app.ihealth.callback.ResultCallback;
import app.ihealth.dialog.SyncProgressDialog;
import app.ihealth.sync.IHealthSync;
import app.ihealth.sync.ProgressTickerThread;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mydevices.ui.MyDevicesActivity;

import java.security.SecureRandom;

/* iHealth sync click listener */
public class IhealthSyncClickListener implements View.OnClickListener {
    public final MyDevicesActivity activity;

    public IhealthSyncClickListener(MyDevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        IHealthSync iHealthManager = activity.iHealthManager;
        iHealthManager.listener =
                new ResultCallback() {
                    @Override
                    public void onSuccess(String syncStatus) {
                        // syncRecords stays 0 when the status is not a number, so a non-numeric
                        // status counts as no data. For example "5" gives the success dialog,
                        // while "0", "-1" or "abc" give the no-data dialog. An empty status fails
                        // parsing but also fails the emptiness test, so it reaches the success
                        // dialog.
                        int syncRecords = 0;
                        try {
                            syncRecords = Integer.parseInt(syncStatus.trim());
                        } catch (NumberFormatException numberFormatException) {
                            numberFormatException.printStackTrace();
                        }
                        if (!syncStatus.trim().isEmpty() && (
                                syncStatus.trim().equalsIgnoreCase("-1")
                                || syncRecords == 0
                        )) {
                            activity.showConnectDialog(
                                    R.string.my_devices_sync_dialog_title_ihealth,
                                    R.string.my_devices_sync_dialog_sync_no_data,
                                    null
                            );
                            activity.iHealthLastSyncedText.setVisibility(View.VISIBLE);
                            activity.iHealthLastSyncedText.setText(activity.getLastSyncedText());
                        } else {
                            activity.showConnectDialog(
                                    R.string.ihealth_sync_title,
                                    R.string.ihealth_sync_text,
                                    activity.myTrackersIntent
                            );
                            activity.iHealthLastSyncedText.setVisibility(View.VISIBLE);
                            activity.iHealthLastSyncedText.setText(activity.getLastSyncedText());
                        }
                    }

                    @Override
                    public void onFailure(String syncStatus) {
                        // Codes "-2", "-8" and "-101" map to the connection, timeout and
                        // partial-success texts, and any other status uses the generic sync
                        // failure text. The last-synced text is left unchanged on failure.
                        int failureText =
                                syncStatus.trim().equalsIgnoreCase("-2") ?
                                R.string.my_devices_sync_dialog_sync_failure_internet_connection
                                : syncStatus.trim().equalsIgnoreCase("-8") ?
                                R.string.my_devices_sync_dialog_sync_failure_internet_timeout_error
                                : syncStatus.trim().equalsIgnoreCase("-101") ?
                                R.string.my_devices_sync_dialog_sync_failure_partial_success
                                : R.string.my_devices_sync_dialog_sync_failure;
                        activity.showConnectDialog(
                                R.string.my_devices_connect_dialog_title, failureText, null
                        );
                    }
                };

        // show the progress dialog and start syncing from the first data type
        StringUtils.setWindowBackgroundColor(Color.TRANSPARENT,
                (iHealthManager.progressDialog = new SyncProgressDialog(iHealthManager.activity)).getWindow());
        iHealthManager.progressDialog.show();
        int[] dataTypes = NumericConstants.sizeOptions;
        // The first step uses integer division: with four data types it is 12. sizeOptions must
        // not be empty, or this line divides by zero and dataTypes[0] below has no element.
        iHealthManager.setProgress(50 / dataTypes.length, "");
        iHealthManager.syncing = true;
        SecureRandom random = new SecureRandom();
        new ProgressTickerThread(iHealthManager, random).start();
        // Per-run state is reset before startSync so a failure flag, pending data or entries from
        // an earlier run cannot carry into this one. typeIndex 0 matches the dataTypes[0] passed
        // below.
        iHealthManager.failed = false;
        iHealthManager.pendingSyncData = "";
        iHealthManager.pendingEntries.clear();
        iHealthManager.typeIndex = 0;
        iHealthManager.startSync(dataTypes[0], false);

    }

}
