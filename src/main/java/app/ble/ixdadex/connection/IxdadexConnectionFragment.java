/*
 * Drives a BLE device connection screen hosted by AddBloodPressureTrackerEntry, switching between
 * a connecting panel, a Bluetooth-issue panel and a location-issue panel by a numeric status.
 * setState does most of the work: it ignores -1 and repeats, updates texts, the sync button and
 * toolbar icons, starts or stops scanning through the host's DeviceSyncManager, then records the
 * status on both fragment and host. Scan events come back through BleConnectionCallback and system
 * broadcasts through BluetoothEventReceiver, registered in onStart and unregistered in onStop.
 * onPause stores -1 so onResume does not reapply an old status, and resetState lets the host
 * choose the next one.
 */
package app.ble.ixdadex.connection;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.tracker.bluetooth.DeviceSyncManager;
import app.ui.handlers.AppUtils;
import app.toolbar.ToolbarController;
import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.bloodPressureTracker.activity.AddBloodPressureTrackerEntry;
import app.ble.BleDeviceHandler;

/**
 * Fragment to display the BLE device connection flow views.
 */
public class IxdadexConnectionFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {
    public static final int DEFAULT_STATUS = 0;
    public TextViewBase connectionTitle, connectionInfo;
    public TextViewBase bleIssueTitle, bleIssueInfo, bleIssueButton;
    public TextViewBase locationIssueTitle, locationIssueInfo, locationIssueButton;
    public View syncDataButton;
    public View connectingLayout, bleIssueLayout, locationIssueLayout, bleIssueAction, locationIssueAction;
    public Animation enterAnimation, exitAnimation;
    public BroadcastReceiver connectionReceiver;
    /**
     * Last status recorded by setCurrentStatus; starts at 0, becomes -1 after onPause or
     * resetState, and setState compares against it to skip repeats.
     */
    public int currentStatus;
    /**
     * Third icon argument of the toolbar's setButtonIcons, 0 for none; kept so onResume can
     * restore the icon of the current status.
     */
    public int headerIconRes = 0;
    /**
     * Handler of the device found by the scan, set by BleConnectionCallback; while non-null,
     * status 7 keeps the current views and the sync button passes it to the host.
     */
    public BleDeviceHandler bleDevice;
    // Set when the user tapped a fix button, so the flow restarts once the issue is resolved.
    public boolean locationIssueRequested, bleIssueRequested;

    /* Override Methods */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ixdadex_device_connection, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        connectionTitle = view.findViewById(R.id.lblConnectionTitle);
        connectionInfo = view.findViewById(R.id.lblConnectionInfo);
        bleIssueTitle = view.findViewById(R.id.lblBleIssueTitle);
        bleIssueInfo = view.findViewById(R.id.lblBleIssueInfo);
        bleIssueButton = view.findViewById(R.id.lblBtnBleIssue);
        locationIssueTitle = view.findViewById(R.id.lblLocationIssueTitle);
        locationIssueInfo = view.findViewById(R.id.lblLocationIssueInfo);
        locationIssueButton = view.findViewById(R.id.lblBtnLocationIssue);
        syncDataButton = view.findViewById(R.id.btnSyncData);
        connectingLayout = view.findViewById(R.id.lytConnecting);
        bleIssueLayout = view.findViewById(R.id.lytBLEIssue);
        locationIssueLayout = view.findViewById(R.id.lytLocationIssue);
        bleIssueAction = view.findViewById(R.id.btnBleIssue);
        locationIssueAction = view.findViewById(R.id.btnLocationIssue);
        // The isViewActive tag starts false, so taps on the sync button do nothing until
        // setButtonEnabled(true) runs for status 5.
        syncDataButton.setTag(R.id.isViewActive, false);
        // Created here but registered only in onStart and unregistered in onStop.
        connectionReceiver = new BluetoothEventReceiver(this);
        syncDataButton.setOnClickListener(this);
        bleIssueAction.setOnClickListener(this);
        locationIssueAction.setOnClickListener(this);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // showView plays this animation on the panel being hidden and exitAnimation on the panel
        // being shown.
        enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.activity_left_out);
        exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.activiyt_right_in);
        Bundle arguments = getArguments();
        if(arguments != null) {
            // A NAVIGATION_FROM of 0, also the default when the key is absent, hides the sync
            // button; any other value shows it. Without arguments the layout's own visibility
            // stays.
            int requestedFrom = arguments.getInt("NAVIGATION_FROM", 0);
            syncDataButton.setVisibility(requestedFrom == 0 ? View.GONE : View.VISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSyncData:
                // The tag written by setButtonEnabled decides whether the tap does anything; a
                // null tag counts as inactive.
                Boolean active = (Boolean) syncDataButton.getTag(R.id.isViewActive);
                if (active != null && active) {
                    if(getActivity() != null && !getActivity().isDestroyed() && getActivity() instanceof AddBloodPressureTrackerEntry) {
                        AddBloodPressureTrackerEntry trackerEntry = (AddBloodPressureTrackerEntry) getActivity();
                        // Hands the found device to the host before changing the host's status.
                        trackerEntry.discoveredDevice = bleDevice;
                        trackerEntry.setStatus(6);
                    }
                }
                break;
            case R.id.btnBleIssue:
                // Set before either branch so BluetoothEventReceiver restarts the flow once the
                // adapter reports STATE_ON.
                bleIssueRequested = true;
                if (app.util.ResourceUtils.isBluetoothEnabled(getContext())) {
                    // Bluetooth is already on, so the flow restarts at once instead of waiting for
                    // a broadcast.
                    resetState();
                } else {
                    // From API level 31 the user is asked through the system enable dialog; on
                    // older versions the adapter is turned on directly.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivity(enableBtIntent);
                    } else {
                        Context context = getContext();
                        // Returns without enabling when the fragment has no context; the request
                        // flag stays set.
                        if(context == null) return;
                        BluetoothAdapter mBluetoothAdapter = app.util.ResourceUtils.getBluetoothAdapter(context);
                        mBluetoothAdapter.enable();
                    }
                }
                break;
            case R.id.btnLocationIssue:
                locationIssueRequested = true;
                // The tag is set only when setState shows status 2 or 3; before that the tap only
                // sets the flag.
                if(locationIssueButton.getTag() == null)return;
                // Tag 2: location is off, tag 3: location permission denied.
                if (2 == (int) locationIssueButton.getTag()) {
                    // Location off: connects through AppUtils.connectGoogleApi with a
                    // ResolutionResultListener, and the restart is left to the provider-change
                    // broadcast, which checks the flag set above.
                    AppUtils.connectGoogleApi(getContext(), new ResolutionResultListener(this));
                    return;
                } else if (3 != (int) locationIssueButton.getTag()) {
                    return;
                }
                // Reached only for tag 3 (permission denied), which restarts the flow right away;
                // any other tag returned above.
                resetState();
                break;
            default:
                break;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Writes -1 to both currentStatus and the STATUS argument, so the next onResume reads
            // -1 and skips setState, and the next status is not taken as a repeat. Without
            // arguments currentStatus keeps its value.
            arguments.putInt("STATUS", currentStatus = -1);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if(isAdded()) {
            // Restores the toolbar icon of the status shown before the pause.
            if (getHeaderView() != null) {
                getHeaderView().setButtonIcons(R.drawable.logo_back, 0, headerIconRes, 0);
            }
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // On the first resume this applies the STATUS the caller supplied; after a pause it
            // reads the -1 stored by onPause, which setState ignores.
            int status = arguments.getInt("STATUS", -1);
            setState(status);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        try {
            if(getActivity() != null && !getActivity().isDestroyed()){
                // Exceptions from registration are caught and ignored, so the fragment carries on
                // without broadcasts.
                getActivity().registerReceiver(connectionReceiver, app.util.ResourceUtils.createBluetoothIntentFilter());
            }
        } catch (Exception e) {
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (getBleManager() != null) {
                // Destroys the host's scan manager when the fragment stops; getBleManager creates
                // a fresh one on its next call.
                getBleManager().destroy();
            }
            if (getActivity() != null && !getActivity().isDestroyed()) {
                getActivity().unregisterReceiver(connectionReceiver);
            }
        } catch (Exception e) {}
    }
    /* Class Methods */
    /**
     * Method to get Blood pressure BLE devices ACTIVITY manager.
     *
     * @return BLE device manager object representation.
     */
    public final DeviceSyncManager getBleManager() {
        // Returns null unless hosted by a live AddBloodPressureTrackerEntry; otherwise it creates
        // the host's connectionHelper on first use, so callers share one manager per host.
        if (getActivity() != null && !getActivity().isDestroyed() && getActivity() instanceof AddBloodPressureTrackerEntry) {
            AddBloodPressureTrackerEntry trackerEntry = (AddBloodPressureTrackerEntry) getActivity();
            if(trackerEntry.connectionHelper == null) {
                trackerEntry.connectionHelper = new DeviceSyncManager(trackerEntry, "1");
            }
            return trackerEntry.connectionHelper;
        }
        return null;
    }
    /**
     * Method to update the new status.
     *
     * @param status New status code.
     */
    public final void setCurrentStatus(int status) {
        currentStatus = status;
        // Mirrors the status into the host's state field so host and fragment hold the same value.
        if (getActivity() != null && !getActivity().isDestroyed() && getActivity() instanceof AddBloodPressureTrackerEntry) {
            ((AddBloodPressureTrackerEntry) getActivity()).state = status;
        }
    }
    /**
     * Method to update the current status and active view.
     *
     * @param status State to which user want to navigate.
     */
    public void setState(int status) {
        // -1 means nothing to apply, and repeating the current status is skipped, so re-entering
        // status 4 does not start a second scan; the -1 written by resetState lets any next status
        // through.
        if (status == -1 || currentStatus == status) {
            return;
        }
        switch (status) {
            case 5: // device found
                // Only status 5 enables the sync button, whose tap then hands bleDevice to the
                // host.
                setButtonEnabled(true);
                showView(connectingLayout);
                getBleManager().stopScan();
                connectionTitle.setText(R.string.ixdadex_hem_9200_ble_device_connection_title_connected_device);
                connectionInfo.setText(getString(R.string.ixdadex_hem_9200_ble_device_connection_info_connected_device));
                // 0 clears the scan icon from the toolbar once a device is found.
                headerIconRes = 0;
                if (getHeaderView() != null) {
                    getHeaderView().setButtonIcons(R.drawable.logo_back, 0, headerIconRes, 0);
                }
                break;
            case 7: // scan stopped
            case 8: // scan timed out
                // Status 7 after a device is found keeps the current views; the break still
                // reaches setCurrentStatus, so 7 is recorded.
                if(status == 7 && bleDevice != null)break;
                setButtonEnabled(false);
                showView(connectingLayout);
                connectionTitle.setText(status == 7 ? R.string.ixdadex_hem_9200_ble_device_connection_title_scan_stopped : R.string.ixdadex_hem_9200_ble_device_connection_title_scan_timeout);
                connectionInfo.setText(status == 7 ? R.string.ixdadex_hem_9200_ble_device_connection_info_scan_stopped : R.string.ixdadex_hem_9200_ble_device_connection_info_scan_timeout);
                setProgressVisibility(View.GONE);
                // A start-scan icon is shown so the user can begin a new scan.
                headerIconRes = R.drawable.start_ble_scan;
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    getHeaderView().setButtonIcons(R.drawable.logo_back, 0, headerIconRes, 0);
                    // Only status 7 stops the scan here; after a timeout (8) the scan is left
                    // alone.
                    if(status == 7) {
                        getBleManager().stopScan();
                    }
                }
                break;
            case 4: // scanning
                setButtonEnabled(false);
                showView(connectingLayout);
                connectionTitle.setText(R.string.ixdadex_hem_9200_ble_device_connection_title_connecting_device);
                connectionInfo.setText(R.string.ixdadex_hem_9200_ble_device_connection_info_connecting_device);
                // A stop-scan icon is shown while scanning.
                headerIconRes = R.drawable.stop_ble_scan;
                getHeaderView().setButtonIcons(R.drawable.logo_back, 0, headerIconRes, 0);
                // Each scan gets a new BleConnectionCallback bound to this fragment, which feeds
                // scan events back into setState.
                getBleManager().startScan(new BleConnectionCallback(this));
                break;
            case 1: // Bluetooth off
            case 2: // location off
            case 3: // location permission denied
                // Hides the host's progress view for all three issue statuses.
                setProgressVisibility(View.GONE);
                int title, info, button;
                if (status == 1) {
                    title = R.string.ixdadex_hem_9200_ble_device_err_title_bluetooth_off;
                    info = R.string.ixdadex_hem_9200_ble_device_err_info_bluetooth_off;
                    button = R.string.ixdadex_hem_9200_ble_device_err_button_bluetooth_off;
                    bleIssueTitle.setText(title);
                    bleIssueInfo.setText(info);
                    bleIssueButton.setText(button);
                    setButtonEnabled(false);
                    showView(bleIssueLayout);
                } else if (status == 2 || status == 3) {
                    if (status == 2) {
                        title = R.string.ixdadex_hem_9200_ble_device_err_title_location_off;
                        info = R.string.ixdadex_hem_9200_ble_device_err_info_location_off;
                        button = R.string.ixdadex_hem_9200_ble_device_err_button_location_off;
                    } else {
                        title = R.string.ixdadex_hem_9200_ble_device_err_title_location_permission_denied;
                        info = R.string.ixdadex_hem_9200_ble_device_err_info_location_permission_denied;
                        button = R.string.ixdadex_hem_9200_ble_device_err_button_location_permission_denied;
                    }
                    locationIssueTitle.setText(title);
                    locationIssueInfo.setText(info);
                    locationIssueButton.setText(button);
                    // Stores 2 or 3 so onClick knows which location problem the button addresses.
                    locationIssueButton.setTag(status);
                    setButtonEnabled(false);
                    showView(locationIssueLayout);
                }
                break;
            default:
                break;
        }
        // Runs for every status except -1 and repeats, including values no case handles:
        // setState(6) changes no view but still sets currentStatus to 6.
        setCurrentStatus(status);
    }
    /**
     * Method to set the status back to default to restart the process.
     */
    public final void resetState() {
        // -1 clears the repeat guard; the host's evaluateLocationState then decides the next
        // status. Outside that host only the status is cleared.
        setCurrentStatus(-1);
        if (getActivity() != null && !getActivity().isDestroyed() && getActivity() instanceof AddBloodPressureTrackerEntry) {
            ((AddBloodPressureTrackerEntry) getActivity()).evaluateLocationState();
        }
    }
    /**
     * Method to get the user interface header of the current activity.
     *
     * @return User interface object representation.
     */
    public ToolbarController getHeaderView() {
        // Null when the host is missing, destroyed or of another activity type.
        if (getActivity() != null && !getActivity().isDestroyed() && getActivity() instanceof AddBloodPressureTrackerEntry) {
            return ((AddBloodPressureTrackerEntry) getActivity()).toolbar;
        }
        return null;
    }
    /**
     * Method to update the state of the confirmation button.
     *
     * @param isEnabled Call this method with TRUE to enable the button view.
     */
    public final void setButtonEnabled(boolean isEnabled) {
        // onClick checks this tag, not the view's enabled flag; the color only reflects it and is
        // skipped when the fragment has no context.
        syncDataButton.setTag(R.id.isViewActive, isEnabled);
        if(getContext() != null)
            syncDataButton.setBackgroundColor(AppUtils.getColor(getContext(), isEnabled ? R.color.button_enabled : R.color.button_disabled));
    }
    /**
     * Method to set the Progress Bar visibility.
     *
     * @param ViewMode Visibility to apply, such as {@link View#VISIBLE}.
     */
    public final void setProgressVisibility(int ViewMode) {
        // Casts the host to BaseActivity, so a live host of another type makes this cast throw.
        if(getActivity() != null && !getActivity().isDestroyed()){
            ((BaseActivity) getActivity()).getProgressViewLayout().setVisibility(ViewMode);
        }
    }
    /**
     * Method to animate the transition between views.
     *
     * @param activeView Instance of {@link View} which will be displayed.
     */
    public final void showView(View activeView) {
        // Looks for the visible panel in the order connecting, location, BLE; if none is visible
        // nothing changes, so one panel must already be showing for any switch to happen.
        View activeView_ = null;
        if (connectingLayout.getVisibility() == View.VISIBLE) {
            activeView_ = connectingLayout;
        } else if (locationIssueLayout.getVisibility() == View.VISIBLE) {
            activeView_ = locationIssueLayout;
        } else if (bleIssueLayout.getVisibility() == View.VISIBLE) {
            activeView_ = bleIssueLayout;
        } else {
            return;
        }
        // Panels are compared by id, so asking for the panel already showing does nothing.
        if (activeView_.getId() == activeView.getId()) {
            return;
        }
        if (enterAnimation != null) {
            activeView_.startAnimation(enterAnimation);
        }
        if (exitAnimation != null) {
            activeView.startAnimation(exitAnimation);
        }
        // Visibility switches right after the animations start, without waiting for them to end.
        activeView_.setVisibility(View.GONE);
        activeView.setVisibility(View.VISIBLE);
    }
}
