/*
 * Ends the data collection screen after an offline-data sync started by
 * IxdadexDataCollectionFragment. On success it shows a success toast, opens the blood pressure
 * tracker log with fixed extras and finishes the current activity; on failure it only finishes the
 * activity. Both paths do nothing if the fragment's activity is null or destroyed.
 */
package app.ixdadex.ble.connection;

import android.content.Intent;
import android.widget.Toast;

import app.trackers.DataSyncListener;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.IndividualTrackerLogWithGraph;

public class DataSyncCallback implements DataSyncListener {

    public final IxdadexDataCollectionFragment fragment;

    @Override
    public void dataSyncSuccess() {
        if (fragment.getActivity() != null && !fragment.getActivity().isDestroyed()) {
            AppUtils.showCustomToast(fragment.getActivity(),
                    fragment.getString(R.string.add_sensor_success_message_server),
                    Toast.LENGTH_SHORT);
            // The extras are literals, so this always opens the same tracker (TRACKER_ID "1", TYPE
            // "Blood Pressure"), marked as coming from MY_DEVICES and as having an attachment.
            final Intent i = new Intent(fragment.getActivity(), IndividualTrackerLogWithGraph.class);
            i.putExtra("TYPE", "Blood Pressure");
            i.putExtra("FROM", "MY_DEVICES");
            i.putExtra("TRACKER_ID", "1");
            i.putExtra("HAS_ATTACHMENT", true);

            fragment.getActivity().startActivity(i);
            // Finishing after startActivity removes the collection screen from the back stack, so
            // going back from the log does not return here.
            fragment.getActivity().finish();
        }
    }

    public DataSyncCallback(final IxdadexDataCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dataSyncFail() {
        if (fragment.getActivity() != null && !fragment.getActivity().isDestroyed()) {
            fragment.getActivity().finish();
        }
    }
}
