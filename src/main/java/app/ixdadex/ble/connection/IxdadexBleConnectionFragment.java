/*
 * Gets a Bluetooth LE device connected before data collection. After onViewCreated binds the
 * views, onActivityCreated runs checkBluetoothAndLocation, which picks a numeric view state and
 * hands it to setState. setState swaps among three layouts through showLayout, updates the host
 * activity's toolbar, and starts or stops the scan on the DeviceSyncManager that the activity
 * shares. Button clicks, activity and permission results, and a receiver registered from onStart
 * to onStop all lead back to that check. Once connected, the sync button (gated by a view tag), or
 * navigationFrom equal to 1, replaces this fragment with the data collection fragment.
 */
package app.ixdadex.ble.connection;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.ixdadexHEM9210.activity.IxdadexHEM9200BLEActivity;

import app.tracker.bluetooth.DeviceSyncManager;
import app.ui.handlers.AppUtils;
import app.ble.BleDeviceHandler;
import app.ble.BleService;
import app.util.ResourceUtils;

/**
 * Fragment "Ixdadex BLE Device Connection"
 */
public class IxdadexBleConnectionFragment extends Fragment implements View.OnClickListener {

    /**
     * Default state
     */
    public static final int DEFAULT_STATE = 0;

    /**
     * View/Layout connection title text view
     */
    public TextViewBase connectionTitle;

    /**
     * View/Layout connection information text view
     */
    public TextViewBase connectionInfo;

    /**
     * View label for ble issue title
     */
    public TextViewBase bleIssueTitle;

    /**
     * View label for ble issue information
     */
    public TextViewBase bleIssueInfo;

    /**
     * View label  for button text
     */
    public TextViewBase bleIssueButtonLabel;

    /**
     * View label for location issue title
     */
    public TextViewBase locationIssueTitle;

    /**
     * View label for location issue information
     */
    public TextViewBase locationIssueInfo;

    /**
     * View label for location issue on button
     */
    public TextViewBase locationIssueButtonLabel;

    /**
     * Sync data button
     */
    public View syncDataButton;

    /**
     * View of the "Connecting view/layout"
     */
    public View connectingLayout;

    /**
     * View of the bluetooth issue layout
     */
    public View bleIssueLayout;

    /**
     * View of the location issue layout
     */
    public View locationIssueLayout;

    /**
     * Bluetooth issue-layout button
     */
    public View bleIssueButton;

    /**
     * Location issue-layout button
     */
    public View locationIssueButton;

    /**
     * Represents fragment view state.
     */
    public int state;

    /**
     * On bluetooth button clicked
     */
    public boolean bleIssueClicked;

    /**
     * On location button clicked
     */
    public boolean locationIssueClicked;

    /**
     * Animation for the layout being hidden
     */
    public Animation hideAnimation;

    /**
     * Animation for the layout being shown
     */
    public Animation showAnimation;

    /**
     * Request for the device being connected. When non-null, it stops state 6 from changing the
     * view, and showDeviceList passes it to the next fragment as a parcelable.
     */
    public BleDeviceHandler connectRequest;

    /**
     * Navigation from tracker listing or device listing
     */
    public int navigationFrom;

    /**
     * broadcastReceiver Object to setUp bluetooth status
     */
    public BroadcastReceiver bluetoothReceiver;

    /**
     * An empty public constructor, which the fragment framework needs to recreate the fragment
     * after a configuration change or process death.
     */
    public IxdadexBleConnectionFragment() {
    }

    /**
     * Returns the activity's BLE manager, creating it on first use.
     */
    public final DeviceSyncManager getBleManager() {
        // Returns null when the host activity is gone or is not the device activity, so every
        // caller depends on that activity being present.
        if (getActivity() != null && !getActivity().isDestroyed() && getActivity() instanceof IxdadexHEM9200BLEActivity) {
            IxdadexHEM9200BLEActivity activity = (IxdadexHEM9200BLEActivity) getActivity();
            // The manager is created lazily and stored on the activity, so all fragments of that
            // activity share one scanner instead of each building its own.
            if (activity.bleManager == null) {
                activity.bleManager = new DeviceSyncManager(activity, "1");
            }
            return activity.bleManager;
        } else return null;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments the value falls back to 0, which is anything but 1, so a connection
        // does not jump to the device list automatically.
        if (getArguments() != null) {
            this.navigationFrom = getArguments().getInt("NAVIGATION_FROM", 0);
        } else {
            this.navigationFrom = 0;
        }

        // These animations are loaded here and not in onViewCreated; showLayout skips a null
        // animation and only switches visibility.
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.activity_left_out);
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.activiyt_right_in);

        // Runs after onViewCreated has bound every view, which matters because setState writes to
        // those labels straight away.
        this.checkBluetoothAndLocation();
    }

    /**
     * Switches the view state: 1 bluetooth off, 2/3 location off, 4 connecting,
     * 5 connected, 6 scan stopped.
     */
    public void setState(int newState) {

        // Leaving early makes repeated calls harmless. For example, a second setState(4) arriving
        // while already connecting does not start a second scan. Because state starts at
        // DEFAULT_STATE (0), the first call with any value from 1 to 6 always goes through.
        if (this.state == newState)
            return;

        // The field is updated before the switch, so the state == checks inside cases 1, 2 and 3
        // compare against the value just stored.
        this.state = newState;

        switch (newState) {
            case 1:
                setProgressVisible(View.GONE);
                if (state == 1) {
                    bleIssueTitle.setText(R.string.ixdadex_hem_9200_ble_device_err_title_bluetooth_off);
                    bleIssueInfo.setText(R.string.ixdadex_hem_9200_ble_device_err_info_bluetooth_off);
                    bleIssueButtonLabel.setText(R.string.ixdadex_hem_9200_ble_device_err_button_bluetooth_off);
                    setSyncEnabled(false);
                    showLayout(bleIssueLayout);
                }
                break;
            case 2:
            case 3:
                setProgressVisible(View.GONE);
                if (state == 2 || state == 3) {
                    locationIssueTitle.setText(R.string.ixdadex_hem_9200_ble_device_err_title_location_off);
                    locationIssueInfo.setText(R.string.ixdadex_hem_9200_ble_device_err_info_location_off);
                    locationIssueButtonLabel.setText(R.string.ixdadex_hem_9200_ble_device_err_button_location_off);
                    // The tag stores which of the two location states (2 or 3) produced this
                    // layout, so a later reader can tell them apart even though both show the same
                    // texts.
                    locationIssueButtonLabel.setTag(state);
                    setSyncEnabled(false);
                    showLayout(locationIssueLayout);
                }
                break;
            case 4:

                // The sync button stays disabled while scanning; only state 5 enables it.
                setSyncEnabled(false);
                showLayout(connectingLayout);

                connectionTitle.setText(R.string.ixdadex_hem_9200_ble_device_connection_title_connecting_device);
                connectionInfo.setText(R.string.ixdadex_hem_9200_ble_device_connection_info_connecting_device);

                if (getActivity() != null && !getActivity().isDestroyed() && getActivity() instanceof IxdadexHEM9200BLEActivity) {
                    IxdadexHEM9200BLEActivity activity = (IxdadexHEM9200BLEActivity) getActivity();
                    // The third toolbar icon becomes the stop-scan button for as long as the scan
                    // runs; states 5 and 6 replace it.
                    activity.toolbar.setButtonIcons(R.drawable.logo_back, 0, R.drawable.stop_ble_scan, 0);
                }

                // The listener gets a reference to this fragment so scan results can call back
                // into it.
                getBleManager().startScan(new ConnectionStateListener(this));
                break;

            case 5:
                // Enabling sync sets the isViewActive tag to true, which is the condition onClick
                // checks before it navigates.
                setSyncEnabled(true);
                showLayout(connectingLayout);

                // Stop the running scan and release the BLE service
                DeviceSyncManager bleManager = getBleManager();
                // A stop request is sent only when a service exists and the manager reports that
                // it is running, so an idle service gets no message.
                if (bleManager.bleService != null && bleManager.isRunning()) {
                    Handler serviceHandler = bleManager.bleService.handler;
                    serviceHandler.sendMessage(Message.obtain(serviceHandler, 1, BleService.Event.StopRequest));
                }
                Handler handler = bleManager.handler;
                if (handler != null) {
                    // Clearing the pending timeout keeps it from firing after the connection has
                    // succeeded.
                    handler.removeCallbacks(bleManager.timeoutRunnable);
                }
                BleService bleService = bleManager.bleService;
                if (bleService != null) {
                    try {
                        BleService.ServiceHandler serviceHandler = bleService.handler;
                        // The receiver is unregistered before Destroy is queued. Android throws
                        // IllegalArgumentException when a receiver is not registered, and the
                        // catch below absorbs that case.
                        serviceHandler.context.unregisterReceiver(serviceHandler.receiver);
                        serviceHandler.sendMessage(Message.obtain(serviceHandler, 1, BleService.Event.Destroy));
                    } catch (Exception e) {
                        // ignored
                    }
                    // Dropping the reference, even when teardown failed, makes later checks in
                    // this fragment treat the service as gone.
                    bleManager.bleService = null;
                }

                connectionTitle.setText(R.string.ixdadex_hem_9200_ble_device_connection_title_connected_device);
                connectionInfo.setText(getString(R.string.ixdadex_hem_9200_ble_device_connection_info_connected_device));

                if (getActivity() != null && !getActivity().isDestroyed() && getActivity() instanceof IxdadexHEM9200BLEActivity) {
                    IxdadexHEM9200BLEActivity activity = (IxdadexHEM9200BLEActivity) getActivity();
                    activity.toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
                }

                // A value of 1 skips the manual sync tap and moves straight to data collection.
                if (navigationFrom == 1) {
                    showDeviceList();
                }
                break;
            case 6:
                // When a connect request exists, the state is still recorded as 6 but the layout,
                // texts and toolbar are left as they are.
                if (connectRequest != null) {
                    break;
                }

                setSyncEnabled(false);
                showLayout(connectingLayout);

                connectionTitle.setText(R.string.ixdadex_hem_9200_ble_device_connection_title_scan_stopped);
                connectionInfo.setText(R.string.ixdadex_hem_9200_ble_device_connection_info_scan_stopped);

                setProgressVisible(View.GONE);

                if (getActivity() != null && !getActivity().isDestroyed()) {

                    if (getActivity() instanceof IxdadexHEM9200BLEActivity) {
                        IxdadexHEM9200BLEActivity activity = (IxdadexHEM9200BLEActivity) getActivity();
                        // The third toolbar icon changes back to start-scan so the user can
                        // restart scanning.
                        activity.toolbar.setButtonIcons(R.drawable.logo_back, 0, R.drawable.start_ble_scan, 0);
                    }

                    // The scan is stopped only when the activity is alive, because getBleManager
                    // would otherwise return null.
                    getBleManager().stopScan();
                }
                break;
        }
    }

    public final void showDeviceList() {
        if (getActivity() != null && !getActivity().isDestroyed() && getActivity() instanceof IxdadexHEM9200BLEActivity) {
            IxdadexHEM9200BLEActivity activity = (IxdadexHEM9200BLEActivity) getActivity();
            // A local copy of the field is bundled below as the parcelable that the next fragment
            // reads.
            BleDeviceHandler connectRequest = this.connectRequest;
            activity.toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
            Fragment fragment = new IxdadexDataCollectionFragment();
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // The enter and exit animations mirror showLayout. The pop animations are 0, so no
            // animation plays on back navigation.
            transaction.setCustomAnimations(R.anim.activiyt_right_in, R.anim.activity_left_out, 0, 0);
            Bundle bundle = new Bundle();
            // The activity's navigationFrom is forwarded, not this fragment's own copy from its
            // arguments.
            bundle.putInt("NAVIGATION_FROM", activity.navigationFrom);
            bundle.putParcelable("extra_connect_request_peripheral", connectRequest);
            fragment.setArguments(bundle);
            transaction.replace(R.id.fragmentContainer, fragment);
            // commitAllowingStateLoss lets the replacement go through even when it is triggered
            // after the activity has saved its state, such as from a late callback, at the cost of
            // the transaction not being restored.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSyncData:
                // The tag is false from onViewCreated until setSyncEnabled(true) runs in state 5,
                // so taps before a connection do nothing.
                Boolean isSyncActive = (Boolean) syncDataButton.getTag(R.id.isViewActive);
                if (isSyncActive != null && isSyncActive) {
                    showDeviceList();
                }
                break;
            case R.id.btnBleIssue:
                bleIssueClicked = true;
                // When Bluetooth is already on, only a re-check is needed. Otherwise enable()
                // starts the adapter asynchronously, and this branch does not re-check on its own.
                if (ResourceUtils.isBluetoothEnabled(getContext()))
                    this.checkBluetoothAndLocation();
                else {
                    Context context = getContext();
                    if (context != null)
                        ResourceUtils.getBluetoothAdapter(context).enable();
                }
                break;
            case R.id.btnLocationIssue:
                locationIssueClicked = true;
                // Passes this fragment to the callback so that the outcome of resolving the
                // location status can reach it.
                AppUtils.connectGoogleApi(getContext(), new StatusResolutionCallback(this));
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The receiver is registered against the activity, not the fragment, and onStop
            // unregisters it the same way to keep the pair balanced.
            if (getActivity() != null && !getActivity().isDestroyed()) {
                IntentFilter intentFilter = ResourceUtils.createBluetoothIntentFilter();
                getActivity().registerReceiver(bluetoothReceiver, intentFilter);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                // Registration in onStart could have failed silently, so unregistering may throw;
                // the catch swallows that together with any failure in destroy.
                getActivity().unregisterReceiver(bluetoothReceiver);
            }
            // The shared manager is destroyed on every stop, so the next getBleManager call after
            // a restart builds a fresh one.
            DeviceSyncManager deviceSyncManager = this.getBleManager();
            deviceSyncManager.destroy();
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        connectionTitle = view.findViewById(R.id.lblConnectionTitle);
        connectionInfo = view.findViewById(R.id.lblConnectionInfo);
        bleIssueTitle = view.findViewById(R.id.lblBleIssueTitle);
        bleIssueInfo = view.findViewById(R.id.lblBleIssueInfo);
        bleIssueButtonLabel = view.findViewById(R.id.lblBtnBleIssue);
        locationIssueTitle = view.findViewById(R.id.lblLocationIssueTitle);
        locationIssueInfo = view.findViewById(R.id.lblLocationIssueInfo);
        locationIssueButtonLabel = view.findViewById(R.id.lblBtnLocationIssue);
        syncDataButton = view.findViewById(R.id.btnSyncData);
        connectingLayout = view.findViewById(R.id.lytConnecting);
        bleIssueLayout = view.findViewById(R.id.lytBLEIssue);
        locationIssueLayout = view.findViewById(R.id.lytLocationIssue);
        bleIssueButton = view.findViewById(R.id.btnBleIssue);
        locationIssueButton = view.findViewById(R.id.btnLocationIssue);

        // Starting with an explicit false keeps the sync button inert before any connection.
        syncDataButton.setTag(R.id.isViewActive, false);
        // The receiver is created here so that it exists before onStart registers it.
        bluetoothReceiver = new BluetoothStateReceiver(this);

        syncDataButton.setOnClickListener(this);
        bleIssueButton.setOnClickListener(this);
        locationIssueButton.setOnClickListener(this);
    }

    /**
     * Check bluetooth is enabled and location service is enabled.
     */
    public final void checkBluetoothAndLocation() {
        Context context = getContext();

        // Without a Bluetooth adapter, or without LE support below, the screen cannot work, so the
        // activity is closed.
        if (!ResourceUtils.hasBluetoothAdapter(context)) {
            if (getActivity() != null && !getActivity().isDestroyed()) getActivity().finish();
            return;
        }

        if (!ResourceUtils.hasBluetoothLe(context)) {
            if (getActivity() != null && !getActivity().isDestroyed()) getActivity().finish();
            return;
        }

        // Bluetooth off leaves this at 1, Bluetooth on with tracking off gives 2, and both on with
        // location permission gives 4.
        int newState = 1;

        if (ResourceUtils.isBluetoothEnabled(context)) {
            if (ResourceUtils.isTrackingEnabled(context)) {
                // When both are on but coarse location permission is missing, the method returns
                // without changing state, and the permission result callback runs the check again.
                if (getActivity() != null && !getActivity().isDestroyed() &&
                        ((BaseActivity) getActivity()).checkManifestPermition("android.permission.ACCESS_COARSE_LOCATION")) {
                    this.setState(4);
                }
                return;
            } else {
                newState = 2;
            }
        }

        this.setState(newState);

    }

    /**
     * Set ability to interact with button
     *
     * @param enabled TRUE: Interact with button  FALSE: Button inactive
     */
    public final void setSyncEnabled(boolean enabled) {
        // The tag is set even without a context, so onClick's gate stays correct when the color
        // change is skipped.
        syncDataButton.setTag(R.id.isViewActive, enabled);
        if (getContext() != null) {
            syncDataButton.setBackgroundColor(AppUtils.getColor(getContext(), enabled ? R.color.button_enabled : R.color.button_disabled));
        }
    }

    /**
     * Enable/Disable ActionBar Progress View
     *
     * @param visibility Visibility of Progress View
     */
    public final void setProgressVisible(int visibility) {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            ((BaseActivity) getActivity()).getProgressViewLayout().setVisibility(visibility);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Only request code 2 with RESULT_OK runs the check again. Cancelled results and
                // other codes leave the state unchanged.
                if (requestCode == 2)
                    this.checkBluetoothAndLocation();
                break;
        }
    }

    /**
     * Show layout and hide layout using animation
     *
     * @param newViewLayout New Layout to Show
     */
    public final void showLayout(View newViewLayout) {
        View oldViewLayout = null;
        // The currently visible layout is found in a fixed order: connecting, then location issue,
        // then Bluetooth issue. If none is visible, the method returns and the new layout is not
        // shown.
        if (connectingLayout.getVisibility() == View.VISIBLE) {
            oldViewLayout = connectingLayout;
        } else if (locationIssueLayout.getVisibility() == View.VISIBLE) {
            oldViewLayout = locationIssueLayout;
        } else if (bleIssueLayout.getVisibility() == View.VISIBLE) {
            oldViewLayout = bleIssueLayout;
        } else {
            return;
        }

        // Asking for the layout that is already visible does nothing. For example, a move from
        // state 4 to 5 keeps connectingLayout and only its texts change.
        if (oldViewLayout.getId() == newViewLayout.getId())
            return;

        if (hideAnimation != null) {
            oldViewLayout.startAnimation(hideAnimation);
        }

        if (showAnimation != null) {
            newViewLayout.startAnimation(showAnimation);
        }

        // Visibility is flipped right after the animations start; each animation runs on its own
        // view while the visibility change takes effect.
        oldViewLayout.setVisibility(View.GONE);
        newViewLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ResourceUtils.createBluetoothIntentFilter().countActions();

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_ixdadex_hem_9200_ble_device_connection, container, false);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a single granted result triggers a re-check. For example, granting coarse location
        // with Bluetooth and tracking on leads to setState(4) and a scan.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.checkBluetoothAndLocation();
        }
    }
}
