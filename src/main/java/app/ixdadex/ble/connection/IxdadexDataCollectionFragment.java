/*
 * Collects readings from a Bluetooth device and hands them on. Once the activity is created, it
 * takes the device handler from the arguments, connects through the host activity's shared
 * DeviceSyncManager and routes the readings by NAVIGATION_FROM. With source 1 the readings go back
 * to the caller as the activity result. Otherwise the readings with a set creation date are saved
 * offline and then synced through DataSyncCallback, or just kept offline when there is no network.
 * onViewCreated sets up the views and pairingReceiver, which the later callbacks use and which
 * onStart and onStop register and unregister for pairing requests.
 */
package app.ixdadex.ble.connection;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.ble.BleDeviceHandler;
import app.ble.BleError;
import app.util.ResourceUtils;
import app.tracker.bluetooth.DeviceSyncManager;
import polar.ble.callback.impl.NoOpSensorListener;
import app.ui.handlers.AppUtils;

import androidx.fragment.app.Fragment;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.mytrackers.models.sensor.BaseSensorModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.ixdadexHEM9210.activity.IxdadexHEM9200BLEActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IxdadexDataCollectionFragment extends Fragment implements View.OnClickListener {

    /**
     * Value of the NAVIGATION_FROM argument, 0 when absent; 1 returns readings as a result, and
     * anything else saves and syncs them.
     */
    public int navigationSource;
    /**
     * Created in onViewCreated and registered only between onStart and onStop.
     */
    public BroadcastReceiver pairingReceiver;
    public View connectionIssueButton;
    public TextViewBase infoLabel;
    public ProgressBar progressBar;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments there is no device to connect to, so the else branch finishes the host
        // activity.
        if (getArguments() != null) {

            final BleDeviceHandler connectRequest = getArguments().getParcelable("extra_connect_request_peripheral");
            navigationSource = getArguments().getInt("NAVIGATION_FROM", 0);

            DeviceSyncManager helper = null;

            if (getActivity() != null && !getActivity().isDestroyed()) {
                if (getActivity() instanceof IxdadexHEM9200BLEActivity) {
                    final IxdadexHEM9200BLEActivity activity = (IxdadexHEM9200BLEActivity) getActivity();

                    // The manager is created lazily on the activity and then reused, so every
                    // caller of activity.helper shares one instance.
                    if (activity.helper == null) {
                        activity.helper = new DeviceSyncManager(activity, "1");
                    }

                    helper = activity.helper;
                }
            }

            // helper is still null here if the host is not an IxdadexHEM9200BLEActivity or is
            // already destroyed.
            helper.connect(connectRequest, new NoOpSensorListener() {
                @Override
                public void onSensorsFound(final List<BaseSensorModel> sensorModelList) {
                    String.format("8.1) Collected %s readings from the device",
                            (sensorModelList == null ? 0 : sensorModelList.size()) + "");

                    // A null or empty result counts as a failed read: the user sees the device
                    // failure toast and the screen closes.
                    if (sensorModelList == null || sensorModelList.isEmpty()) {
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            AppUtils.showCustomToast(getActivity(), getString(R.string.add_sensor_fail_message_device),
                                    Toast.LENGTH_SHORT);

                            getActivity().finish();
                        }
                    } else {
                        if (navigationSource == 1) {
                            IxdadexDataCollectionFragment.this.onDataCollected(sensorModelList);
                        } else {
                            IxdadexDataCollectionFragment.this.onPreviousDataCollected(sensorModelList);
                        }
                    }
                }

                @Override
                public void onError(final BleError reason) {
                    if (reason != null) {
                        new StringBuilder("due to ").append(reason.toString()).toString();
                    }

                    // Only these two failure kinds show the connection issue message
                    final int ordinal = reason.ordinal();
                    // This compares enum positions, so reordering the BleError constants changes
                    // which errors reach this branch; any other error leaves the spinner and label
                    // as they are.
                    if (ordinal == 7 || ordinal == 8) {
                        // Swaps the spinner for the error text and reveals the button whose click
                        // finishes the activity.
                        progressBar.setVisibility(View.GONE);
                        infoLabel.setText(R.string.ixdadex_hem_9200_ble_device_connected_info_err);
                        connectionIssueButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // The connection issue button is the only view this fragment listens to; tapping it
            // closes the host activity.
            case R.id.btnConnectionIssue: {
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    getActivity().finish();
                }
                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Exceptions from registering are swallowed, so the fragment goes on without the pairing
        // prompt.
        try {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                getActivity().registerReceiver(pairingReceiver,
                        new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST));
            }
        } catch (Exception e) {
            /* Ignore */
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // unregisterReceiver throws IllegalArgumentException for a receiver that was not
        // registered, for example when onStart skipped registration, and the catch absorbs it.
        try {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                getActivity().unregisterReceiver(pairingReceiver);
            }
        } catch (Exception e) {
            /* Ignore */
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        connectionIssueButton = view.findViewById(R.id.btnConnectionIssue);
        infoLabel = view.findViewById(R.id.lblInfo);
        progressBar = view.findViewById(R.id.progressBar);
        // Tints the indeterminate spinner with the title bar colour; MULTIPLY blends that colour
        // with the drawable's own.
        progressBar.getIndeterminateDrawable().setColorFilter(
                AppUtils.getColor(getContext(), R.color.app_title_bar_color), PorterDuff.Mode.MULTIPLY);

        connectionIssueButton.setOnClickListener(this);
        // Stays hidden until one of the two matching connection errors shows it.
        connectionIssueButton.setVisibility(View.GONE);

        // Built once per view, so the same instance is registered and unregistered on each start
        // and stop cycle.
        pairingReceiver = new PairingRequestReceiver(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                   final Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_ixdadex_hem_9200_ble_data_collection, container, false);
    }

    /**
     * Returns the readings to the caller with RESULT_OK under COLLECTED_DATA; the list is put as a
     * Serializable, so its implementation must be serializable.
     */
    private void onDataCollected(final List<BaseSensorModel> sensorModelList) {
        if (!sensorModelList.isEmpty()) {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                final Intent result = new Intent();
                result.putExtra("COLLECTED_DATA", (Serializable) sensorModelList);
                getActivity().setResult(Activity.RESULT_OK, result);
                getActivity().finish();
            }
        }
    }

    private void onPreviousDataCollected(final List<BaseSensorModel> sensorModelList) {
        if (!sensorModelList.isEmpty()) {
            // Store only readings whose creation date is set
            final List<BaseSensorModel> dbSafeList = new ArrayList<>();

            for (final BaseSensorModel model : sensorModelList) {
                // A date of "0" (compared ignoring case) is filtered out; for example, from
                // readings dated "0", a real date and another real date, two are stored.
                if (!"0".equalsIgnoreCase(model.getDateCreated())) {
                    dbSafeList.add(model);
                }
            }

            final BaseSensorModel[] sensorModels = dbSafeList.toArray(new BaseSensorModel[0]);
            // Saving happens before the network check, so it runs in both branches below.
            ResourceUtils.saveOfflineTrackerEntries(sensorModels);

            if (AppUtils.isNetworkConnected(getContext())) {
                final DataSyncCallback callback = new DataSyncCallback(this);
                // DataSyncCallback decides what follows: success opens the tracker log, and
                // failure just finishes the activity.
                ResourceUtils.syncOfflineData(getContext(), callback);
            } else {
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    AppUtils.showCustomToast(getActivity(),
                            getString(com.asterdmhealthcare.astereconsult.R.string.No_internet_connection_data_saved),
                            Toast.LENGTH_LONG);

                    // Finishes with the readings kept offline; the long toast tells the user they
                    // were saved.
                    getActivity().finish();
                }
            }
        }
    }
}
