/*
 * Receives callbacks from a BLE sensor session and drives the owning blood-pressure entry
 * fragment; each found-readings, pairing or error callback ends in a dialog or a form update on
 * the owner. When several readings arrive, all but the last are earlier readings. Those with a
 * device date are stored offline, and a sync starts if the network is up. The last reading fills
 * the form. The bleConnected flag is set when pairing reaches its first state, and it changes
 * which dialog a generic error shows.
 */
package app.ble.ixdadex.connection;

import android.view.View;

import app.ble.BleError;
import app.util.ResourceUtils;
import polar.ble.callback.impl.NoOpSensorListener;
import polar.ble.listener.PairingState;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.ihealth.model.BulkTrackerEntryData;
import com.privonex.health.hppatient.modules.mytrackers.models.sensor.BaseSensorModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** Handles BLE sensor state transitions and imported device reading results. */
public class BloodPressureSensorListener extends NoOpSensorListener {

    /**
     * Fragment whose dialogs, layouts, fields and discoveredDevice every callback here reads or
     * writes.
     */
    public final BloodPressureManualEntryFragment owner;
    /**
     * Set true only by onPairingChanged on ordinal 0 and never reset here; onError reads it to
     * choose between dialogs 224 and 1121.
     */
    public boolean bleConnected;

    public BloodPressureSensorListener(BloodPressureManualEntryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSensorsFound(List<BaseSensorModel> csvList) {
        // The open dialog is closed and the scanned device cleared before the results are
        // examined, so even an empty result leaves no stale device behind.
        owner.optionsDialog.dismiss();
        owner.discoveredDevice = null;
        // Null or empty results show dialog 223 and leave the form untouched.
        if (csvList == null || csvList.isEmpty()) {
            owner.showDialog(223);
            return;
        }

        // Example: with four readings, indexes 0 to 2 are candidates for offline saving and index
        // 3 goes to the form; a single reading skips saving entirely.
        if (csvList.size() > 1) {
            List<BaseSensorModel> previousRecords = new ArrayList<>();
            List<BaseSensorModel> oldList = csvList.subList(0, csvList.size() - 1);
            for (BaseSensorModel sensor : oldList) {
                // A date of "0" is the same value that makes updateUiForLatestSensor show the
                // manual time row; such earlier readings are dropped instead of saved.
                if (!"0".equalsIgnoreCase(sensor.getDateCreated())) {
                    previousRecords.add(sensor);
                }
            }

            submitOldPreviousRecords(previousRecords);
        }

        updateUiForLatestSensor(csvList.get(csvList.size() - 1));
    }

    @Override
    public void onPairingChanged(PairingState pairingState) {
        // Branches on the enum ordinal, so reordering PairingState constants changes which dialog
        // appears; ordinals other than 0 and 1 do nothing.
        switch (pairingState.ordinal()) {
        case 0:
            owner.showDialog(222);
            bleConnected = true;
            break;
        case 1:
            owner.showDialog(221);
            break;
        }
    }

    @Override
    public void onError(BleError deviceError) {
        int messageId;
        // Same ordinal rule: 4 gives 227, 5 and 6 share 225, and anything else depends on pairing.
        // For example, an unlisted error after pairing ordinal 0 shows 224, while before it the
        // error shows 1121.
        switch (deviceError.ordinal()) {
        case 4:
            messageId = 227;
            break;
        case 5:
        case 6:
            messageId = 225;
            break;
        default:
            messageId = bleConnected ? 224 : 1121;
        }

        owner.showDialog(messageId);
    }

    /**
     * A null reading changes nothing; otherwise the source is marked, the time row is chosen by
     * date, all error views are hidden, and the device value rows are shown.
     */
    void updateUiForLatestSensor(BaseSensorModel latestSensor) {
        if (latestSensor != null) {
            // A device reading is marked as taken from the monitor.
            owner.takenFrom = BulkTrackerEntryData.TAKEN_FROM_IXDADEX_HEM_9200;
            BloodPressureManualEntryFragment.syncDataLayout.setVisibility(View.GONE);
            // With date "0" the date field is left for manual entry; otherwise the date field and
            // the device time label get the same formatted timestamp.
            if ("0".equalsIgnoreCase(latestSensor.getDateCreated())) {
                owner.manualTimeLayout.setVisibility(View.VISIBLE);
                owner.deviceTimeLayout.setVisibility(View.GONE);
            } else {
                owner.manualTimeLayout.setVisibility(View.GONE);
                owner.deviceTimeLayout.setVisibility(View.VISIBLE);
                owner.dateField.setText(AppUtils.formatTimestamp(latestSensor.getDateCreated(), "dd/MMM/yyyy hh:mm a"));
                owner.deviceTimeLabel.setText(AppUtils.formatTimestamp(latestSensor.getDateCreated(), "dd/MMM/yyyy hh:mm a"));
            }
            owner.errorSystolicLayout.setVisibility(View.GONE);
            owner.errorDiastolicLayout.setVisibility(View.GONE);

            owner.deviceTimeError.setVisibility(View.GONE);
            owner.systolicError.setVisibility(View.GONE);
            owner.diastolicError.setVisibility(View.GONE);

            owner.deviceSystolicLayout.setVisibility(View.VISIBLE);
            owner.deviceDiastolicLayout.setVisibility(View.VISIBLE);
            try {
                // Example: a config of {"fields":[{"value":"120"},{"value":"80"}]} gives labels
                // "120mmHg" and "80mmHg" and fields "120" and "80"; a JSONException part-way keeps
                // whatever was already set.
                JSONObject jsonObject = new JSONObject(latestSensor.getOfflineTrackerDataModel().getConfigJson());
                owner.deviceSystolicLabel.setText(jsonObject.optJSONArray("fields").getJSONObject(0).optString("value") + "mmHg");
                BloodPressureManualEntryFragment.systolicField.setText(jsonObject.optJSONArray("fields").getJSONObject(0).optString("value"));
                owner.deviceDiastolicLabel.setText(jsonObject.optJSONArray("fields").getJSONObject(1).optString("value") + "mmHg");
                BloodPressureManualEntryFragment.diastolicField.setText(jsonObject.optJSONArray("fields").getJSONObject(1).optString("value"));
            } catch (JSONException e) {
                // Readings without a valid config are left unset.
            }
        }
    }

    /**
     * An empty list does nothing; otherwise readings are stored offline first, and a sync
     * reporting to a SensorSyncListener is requested only when a network connection is reported.
     */
    void submitOldPreviousRecords(List<BaseSensorModel> csvList) {
        if (!csvList.isEmpty()) {
            ResourceUtils.saveOfflineTrackerEntries(csvList.toArray(new BaseSensorModel[0]));
            if (AppUtils.isNetworkConnected(owner.getContext())) {
                ResourceUtils.syncOfflineData(owner.getActivity(), new SensorSyncListener(owner));
            }
        }
    }

}
