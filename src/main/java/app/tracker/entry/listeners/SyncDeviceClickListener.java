/*
 * Starts a device data sync from the tracker graph screen. On each click it installs a result
 * callback on the graph's sync helper and then starts a sync whose type number depends on the
 * tracker id. Success updates the last-synced label, shows a no-data or success dialog, and on
 * success refreshes the logs. Failure maps a few response codes to specific dialog texts.
 */
package app.tracker.entry.listeners;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.IndividualTrackerLogWithGraph;
import app.ihealth.callback.ResultCallback;
import app.ui.handlers.AppUtils;

public class SyncDeviceClickListener implements View.OnClickListener {

    public final IndividualTrackerLogWithGraph graph;

    public SyncDeviceClickListener(IndividualTrackerLogWithGraph graph) {
        this.graph = graph;
    }

    @Override
    public void onClick(View v) {

        // The callback is assigned before startSync, so it is in place when the helper reports a
        // result. Each click replaces the earlier callback.
        graph.iHealthHelper.listener = new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                int syncDataCount = 0;
                try {
                    // A non-numeric response is logged and leaves the count at 0.
                    syncDataCount = Integer.parseInt(response.trim());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                String date = graph.iHealthHelper.loadSyncData();

                // loadSyncData returns a millisecond timestamp as a string. It is shown in the d
                // MMM yyyy, h:mm a form, and the label is hidden when the string is blank.
                if (!date.trim().isEmpty()) {
                    String device_last_sync_time = AppUtils.formatDate(AppUtils.toDate(Long.parseLong(date)), "d MMM yyyy, h:mm a");
                    graph.iHealthLastSyncedText.setText(device_last_sync_time);
                    graph.iHealthLastSyncedText.setVisibility(View.VISIBLE);
                } else {
                    graph.iHealthLastSyncedText.setVisibility(View.GONE);
                }

                // The no-data dialog shows when the response is "-1" or parses to 0, for example
                // "0". A blank response also parses to 0 but fails the non-empty test, so it goes
                // to the success branch, as does "5".
                if (!response.trim().isEmpty() && (response.trim().equalsIgnoreCase("-1") || syncDataCount == 0)) {
                    IndividualTrackerLogWithGraph.showSyncDialog(graph, R.string.ihealth_data_sync, R.string.my_devices_sync_dialog_sync_no_data);
                } else {
                    IndividualTrackerLogWithGraph.showSyncDialog(graph, R.string.ihealth_data_sync, R.string.my_devices_sync_dialog_sync_success);
                    // Logs are refreshed only when the graph's activity is an
                    // IndividualTrackerLogWithGraph. The no-data branch never refreshes.
                    if (graph.activity instanceof IndividualTrackerLogWithGraph) {
                        ((IndividualTrackerLogWithGraph) graph.activity).refreshLogs(graph.trackerId);
                    }
                }
            }

            @Override
            public void onFailure(String response) {

                int syncFailureTextRes;
                // The codes "-2", "-8" and "-101" each select their own message. Any other
                // response gets the generic failure text under a title that differs from the
                // success dialog's.
                if (response.trim().equalsIgnoreCase("-2")) {
                    syncFailureTextRes = R.string.my_devices_sync_dialog_sync_failure_internet_connection;
                } else if (response.trim().equalsIgnoreCase("-8")) {
                    syncFailureTextRes = R.string.my_devices_sync_dialog_sync_failure_internet_timeout_error;
                } else if (response.trim().equalsIgnoreCase("-101")) {
                    syncFailureTextRes = R.string.my_devices_sync_dialog_sync_failure_partial_success;
                } else {
                    syncFailureTextRes = R.string.my_devices_sync_dialog_sync_failure;
                }
                IndividualTrackerLogWithGraph.showSyncDialog(graph, R.string.my_devices_sync_dialog_title_ihealth, syncFailureTextRes);

            }
        };

        // Tracker ids map to sync types: 3 to 1, 1 to 3, 15 to 4, 43 to 8 and 2 to 2. Any other id
        // starts no sync, so the callback set above is not triggered by this click.
        if (graph.trackerId.equalsIgnoreCase("3")) {
            graph.iHealthHelper.startSync(1, true);
        } else if (graph.trackerId.equalsIgnoreCase("1")) {
            graph.iHealthHelper.startSync(3, true);
        } else if (graph.trackerId.equalsIgnoreCase("15")) {
            graph.iHealthHelper.startSync(4, true);
        } else if (graph.trackerId.equalsIgnoreCase("43")) {
            graph.iHealthHelper.startSync(8, true);
        } else if (graph.trackerId.equalsIgnoreCase("2")) {
            graph.iHealthHelper.startSync(2, true);
        }
    }
}
