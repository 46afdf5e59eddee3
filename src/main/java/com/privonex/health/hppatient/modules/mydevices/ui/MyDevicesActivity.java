/*
 * Builds the device-connection screen. onCreate looks up the views of the device sections and sets
 * their first state from stored preferences, stored tokens and Bluetooth capability checks. It
 * attaches handler objects built with this activity, then asks for the tracker list through a
 * cached API call. The fields are public and hold the switches, buttons and managers that onCreate
 * assigns, so they are null until onCreate has run. The Google Fit section is toggled by
 * showGoogleFitConnected and resetGoogleFitState, which set its switch, buttons and stored enabled
 * flag in opposite directions. Results from started activities and permission prompts return
 * through onActivityResult and onRequestPermissionsResult, and onClick handles the help and
 * connect buttons that use this activity as their listener.
 */
package com.privonex.health.hppatient.modules.mydevices.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsEvent;
import app.config.ApiEndpoints;
import app.consultation.dialog.FourViewDialog;
import app.util.ResourceUtils;
import app.googlefit.sync.FitSyncManager;
import app.ihealth.sync.IHealthSync;
import app.mydevices.listeners.BloodPressureClickListener;
import app.mydevices.listeners.BloodPressureSwitchListener;
import app.mydevices.listeners.FaqActivityDefaultListener;
import app.mydevices.listeners.FaqNoOpListener;
import app.mydevices.listeners.GoogleFitResetClickListener;
import app.mydevices.listeners.GoogleFitStatusListener;
import app.mydevices.listeners.GoogleFitSwitchClickListener;
import app.mydevices.listeners.GoogleFitSwitchListener;
import app.mydevices.listeners.GoogleFitSyncClickListener;
import app.mydevices.listeners.HealthMonitorClickListener;
import app.mydevices.listeners.IhealthResetClickListener;
import app.mydevices.listeners.IhealthSwitchListener;
import app.mydevices.listeners.IhealthSyncClickListener;
import app.mydevices.listeners.TrackerListResponseHandler;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.google.GoogleSignInButton;
import com.privonex.health.hppatient.customview.switchview.Switch;
import com.privonex.health.hppatient.customview.textview.DialogOkCancelTextView;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_main.MyTrackersActivity;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.IndividualTrackerLogWithGraph;
import com.privonex.health.hppatient.modules.polarble.bleTrackers.BLEDeviceConnectionActivity;
import com.privonex.health.hppatient.modules.polarble.ui.PolarDeviceListActivity;

import java.util.ArrayList;

public class MyDevicesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Prepared in onCreate for the MyTrackersActivity screen; nothing in this class starts it.
     */
    public Intent myTrackersIntent;
    /**
     * Prepared in onCreate with extras TYPE "Pulse", ISMONITORED false and TRACKER_ID "8"; nothing
     * in this class starts it.
     */
    public Intent pulseLogIntent;

    public Switch ixdadexBPSwitch;
    public TextViewBase ixdadexBPDescription;
    public static int sStatusCode;
    public BluetoothManager bluetoothManager;
    public IHealthSync iHealthManager;
    public Switch iHealthSwitch;
    public SmallTextView iHealthLastSyncedText;
    public LinearLayout iHealthButtonsLayout;
    public View iHealthLayout;
    public View ixdadexBPLayout;
    public View lhpLayout;
    public View googleFitLayout;
    public View bleBGLayout;
    public SmallTextView googleFitLastSyncedText;
    public DialogOkCancelTextView
            iHealthSyncButton,
            iHealthResetButton,
            ixdadexBPConnectButton,
            ixdadexHelpButton,
            polarConnectButton,
            bleBGConnectButton,
            bleBGHelpButton,
            lhpConnectButton,
            googleFitSyncButton,
            googleFitResetButton;

    public View progressViewLayout;
    public FitSyncManager googleFitManager;
    public Switch googleFitSwitch;
    public GoogleSignInButton googleSignInButton;

    /**
     * Request code passed to checkNeededPermissions when the polar and bleBG connect buttons need
     * location permissions.
     */
    public int permissionRequestCode = 145;
    /**
     * Stays null when the Bluetooth system service is unavailable; onClick then skips the enable
     * request and opens the device screen directly.
     */
    public BluetoothAdapter bluetoothAdapter;

    public ArrayList<String> deviceList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbarController.setTitle(R.string.my_devices_title_bar_text);

        // The toolbar's progress layout is kept in a field and also handed to the base class, and
        // the methods below read it back through getProgressViewLayout() to hide it.
        progressViewLayout = toolbarController.progressLayout;
        setProgressViewLayout(progressViewLayout);

        // Init click listeners
        toolbarController.setToolbarListener(new FaqActivityDefaultListener(this));
        toolbarController.searchStateListener = new FaqNoOpListener(this);

        // Init switches, read switch states from Prefs and set states to switches
        iHealthManager = new IHealthSync(this);
        iHealthSwitch = findViewById(R.id.switchiHealth);
        ixdadexBPSwitch = findViewById(R.id.switchIxdadexBP);
        ixdadexBPDescription = findViewById(R.id.txtIxdadexBPDescription);
        iHealthButtonsLayout = findViewById(R.id.lytiHealthButtons);
        iHealthLastSyncedText = findViewById(R.id.txtiHealthLastSynced);
        iHealthSyncButton = findViewById(R.id.btniHealthSync);
        iHealthResetButton = findViewById(R.id.btniHealthReset);

        ixdadexBPConnectButton = findViewById(R.id.btnIxdadexBPConnect);
        ixdadexHelpButton = findViewById(R.id.btnIxdadexHelp);
        polarConnectButton = findViewById(R.id.btnPolarConnect);

        bleBGConnectButton = findViewById(R.id.btnbleBGConnect);
        bleBGHelpButton = findViewById(R.id.btnbleBGeHelp);

        iHealthLayout = findViewById(R.id.lytiHealth);
        ixdadexBPLayout = findViewById(R.id.lytIxdadexBP);
        lhpLayout = findViewById(R.id.lytLHP);
        lhpConnectButton = findViewById(R.id.btnLHPConnect);
        bleBGLayout = findViewById(R.id.lytbleBG);

        // The iHealth switch starts from the sync-enabled flag that iHealthManager has stored.
        iHealthSwitch.setChecked(iHealthManager.isSyncEnabled());
        ixdadexBPSwitch.setChecked(true);

        // getLastSyncedText returns an empty string when no sync is stored, so the label is hidden
        // in that case. The trim also hides a label that holds only whitespace.
        String iHealthLastSyncedLabelText = getLastSyncedText();
        iHealthLastSyncedText.setText(iHealthLastSyncedLabelText);
        iHealthLastSyncedText.setVisibility(
                iHealthLastSyncedLabelText.trim().isEmpty() ? View.GONE : View.VISIBLE);

        // Reads the public checked field right after setChecked, so the sync and reset buttons
        // appear only when stored iHealth sync is on.
        iHealthButtonsLayout.setVisibility(iHealthSwitch.checked ? View.VISIBLE : View.GONE);

        // The switch was checked a few lines above, so this always picks button_enabled and tags
        // the button as active (true).
        int buttonColorId = (ixdadexBPSwitch.checked) ?
                R.color.button_enabled : R.color.button_disabled;
        ixdadexBPConnectButton.setTextColor(AppUtils.getColor(this, buttonColorId));
        ixdadexBPConnectButton.setTag(R.id.isViewActive, ixdadexBPSwitch.checked);

        myTrackersIntent = new Intent(this, MyTrackersActivity.class);
        ContinuousCarePrefs.setHealthPage(1,this);

        pulseLogIntent = new Intent(this, IndividualTrackerLogWithGraph.class); //PULSE LOG
        pulseLogIntent.putExtra("TYPE", "Pulse");
        pulseLogIntent.putExtra("ISMONITORED", false);
        pulseLogIntent.putExtra("TRACKER_ID", "8");

        ixdadexBPSwitch = findViewById(R.id.switchIxdadexBP);

        // A missing HAS_BLOOD_PRESSURE key reads as false, which hides the blood-pressure switch
        // and connect button and shows the "don't have tracker" text.
        SharedPreferences doctorDetState = getSharedPreferences(
                "CONTINUOUSCARE", Context.MODE_PRIVATE);
        boolean hasBloodPressure = doctorDetState.getBoolean("HAS_BLOOD_PRESSURE", false);
        if (!hasBloodPressure) {
            ixdadexBPConnectButton.setVisibility(View.GONE);
            ixdadexBPSwitch.setVisibility(View.GONE);
            ixdadexBPDescription.setText(R.string.my_devices_ixdadex_hem_9210_desc_dont_have_tracker);
        } else {

            // Device Compatibility Check START
            boolean isBluetoothEnabled = ResourceUtils.hasBluetoothAdapter(this) && ResourceUtils.hasBluetoothLe(this);

            // Both a Bluetooth adapter and BLE support are required. For example, a device with an
            // adapter but no BLE gets the no_ble_comp text. Zero in errorText means no message was
            // chosen, and the description is then hidden.
            if (!isBluetoothEnabled) {
                int errorText = 0;
                ixdadexBPConnectButton.setVisibility(View.GONE);
                ixdadexBPSwitch.setVisibility(View.GONE);
                if (!ResourceUtils.hasBluetoothAdapter(this))
                    errorText = R.string.my_devices_ixdadex_hem_9210_desc_no_bt;
                else if (!ResourceUtils.hasBluetoothLe(this))
                    errorText = R.string.my_devices_ixdadex_hem_9210_desc_no_ble_comp;

                if (errorText == 0)
                    ixdadexBPDescription.setVisibility(View.GONE);
                else {
                    ixdadexBPDescription.setVisibility(View.VISIBLE);
                    ixdadexBPDescription.setText(errorText);
                }
            } else {
                // On a compatible device the connect button is shown but the switch stays hidden,
                // even though it was set checked earlier.
                ixdadexBPDescription.setText(R.string.my_devices_ixdadex_hem_9210_desc);
                ixdadexBPConnectButton.setVisibility(View.VISIBLE);
                ixdadexBPSwitch.setVisibility(View.GONE);
            }
            // Device Compatibility Check END
        }

        // getSystemService can return null, so the adapter lookup is guarded and bluetoothAdapter
        // may end up null.
        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;


        // The "all" key given here matches the key later used for getGoogleFitLastSync and
        // getLastSyncText, so the stored last-sync value and the label refer to the same data set.
        googleFitManager = new FitSyncManager(this, "all");
        googleFitLayout = findViewById(R.id.lytGoogleFit);
        googleFitSwitch = findViewById(R.id.switchGoogleFit);
        googleSignInButton = findViewById(R.id.googleSignInButton);
        googleFitSyncButton = findViewById(R.id.btnGoogleFitSync);
        googleFitResetButton = findViewById(R.id.btnGoogleFitReset);
        LinearLayout googleFitButtonsLayout = findViewById(R.id.lytGoogleFitButtons);
        googleFitLastSyncedText = findViewById(R.id.txtGoogleFitLastSynced);



        // Init click listeners for switch
        ixdadexBPSwitch.setOncheckListener(new BloodPressureSwitchListener(MyDevicesActivity.this));
        iHealthSwitch.setOncheckListener(new IhealthSwitchListener(MyDevicesActivity.this));
        iHealthResetButton.setOnClickListener(new IhealthResetClickListener(MyDevicesActivity.this));
        iHealthSyncButton.setOnClickListener(new IhealthSyncClickListener(MyDevicesActivity.this));
        ixdadexBPConnectButton.setOnClickListener(new BloodPressureClickListener(MyDevicesActivity.this));
        lhpConnectButton.setOnClickListener(new HealthMonitorClickListener(MyDevicesActivity.this));

        // On click listeners

        ixdadexHelpButton.setOnClickListener(this);
        polarConnectButton.setOnClickListener(this);

        bleBGConnectButton.setOnClickListener(this);
        bleBGHelpButton.setOnClickListener(this);

        // Show google fit only when both stored tokens match
        String userToken = ContinuousCarePrefs.getUserAuthToken(this);
        googleFitLayout.setVisibility(userToken.equals(
                ContinuousCarePrefs.getPrimaryToken(this)) ? View.VISIBLE : View.GONE);

        // The result listener is in place before the checkPermissions call below, so any status
        // that call reports has a receiver.
        googleFitManager.resultListener = new GoogleFitStatusListener(MyDevicesActivity.this);
        googleSignInButton.setOnClickListener(new GoogleFitSwitchClickListener(MyDevicesActivity.this));
        googleFitSwitch.setOncheckListener(new GoogleFitSwitchListener(MyDevicesActivity.this));
        // Permissions are rechecked only when the stored flag says Google Fit was enabled.
        // showGoogleFitConnected sets that flag and resetGoogleFitState clears it.
        if (ContinuousCarePrefs.getGoogleFitEnabled(this))
            googleFitManager.checkPermissions();

        googleFitSyncButton.setOnClickListener(new GoogleFitSyncClickListener(MyDevicesActivity.this));
        googleFitResetButton.setOnClickListener(new GoogleFitResetClickListener(MyDevicesActivity.this));

        ixdadexBPLayout.setVisibility(View.VISIBLE);
        iHealthLayout.setVisibility(View.VISIBLE);
        // The ixdadexBP and iHealth sections are always made visible here; the lhp section depends
        // on readDeviceStatus().
        lhpLayout.setVisibility(BaseActivity.readDeviceStatus() ? View.VISIBLE : View.GONE);

        BaseActivity.enableiHealth(iHealthLayout,this);
        BaseActivity.enableBLEBG(bleBGLayout);
        BaseActivity.enableGoogleFit(googleFitLayout);
        track(AnalyticsEvent.EVENT_MY_DEVICE_CLICKED);

        deviceList = new ArrayList<>();
        String trackableApiEndPoint = ApiEndpoints.trackablesUrl;
        // The "&" assumes trackablesUrl already carries a query string, so apiVersion=1 is added
        // as one more parameter.
        String apiUrl = trackableApiEndPoint + "&apiVersion=1";
        CachedApiService service = new CachedApiService(this, apiUrl, false, progressViewLayout);
        service.load(true, 1, new TrackerListResponseHandler(this));
    }

    /**
     * Depends only on the running platform level, not on activity state. Each call builds a new
     * array, with two entries below Q and three from Q on.
     */
    public static String[] getRequiredPermissions() {
        // The value is the running platform level. Below Android 10 (Q), only location permissions
        // are needed. From Android 10 on, activity recognition is added.
        int targetSdkVersion = Build.VERSION.SDK_INT;
        if (targetSdkVersion < Build.VERSION_CODES.Q) {
            return new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
            };
        } else {
            return new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACTIVITY_RECOGNITION,
            };
        }
    }

    /**
     * The stored value is expected to be a millisecond timestamp string: Long.parseLong throws
     * NumberFormatException on anything else that isn't blank. An empty or whitespace-only value
     * is returned unchanged, which onCreate uses to hide the label. Otherwise it is formatted as
     * day, short month name, year and 12-hour time, behind a fixed prefix.
     */
    public final String getLastSyncedText() {
        String lastSynced = iHealthManager.loadSyncData();
        if (!lastSynced.trim().isEmpty()) {
            lastSynced = "Last synced on: " +
                    AppUtils.formatDate(AppUtils.toDate(Long.parseLong(lastSynced)),
                            "d MMM yyyy, h:mm a");
        }
        return lastSynced;
    }

    /**
     * Called after a successful sign-in result (request 101). It hides the progress view, checks
     * the switch, swaps the sign-in button for the sync and reset buttons, and stores the enabled
     * flag. The last-synced label is changed only when a non-empty sync time is stored for "all";
     * otherwise the label is left as it was.
     */
    public void showGoogleFitConnected() {
        getProgressViewLayout().setVisibility(View.GONE);
        googleFitSwitch.setChecked(true);
        googleSignInButton.setVisibility(View.GONE);
        googleFitSyncButton.setVisibility(View.VISIBLE);
        googleFitResetButton.setVisibility(View.VISIBLE);
        ContinuousCarePrefs.setGoogleFitEnabled(true, this);

        // Show "Last synced on: xxxx" when a last sync time is stored
        if (!ContinuousCarePrefs.getGoogleFitLastSync(this, "all").equals("")) {
            googleFitLastSyncedText.setVisibility(View.VISIBLE);
            googleFitLastSyncedText.setText(googleFitManager.getLastSyncText("all"));
        }
    }

    /**
     * Mirrors showGoogleFitConnected: it hides the sync and reset buttons, shows sign-in, unchecks
     * the switch and clears the stored flag. Only when loading is true does it also call
     * subscribeToTask; onActivityResult passes false.
     */
    public void resetGoogleFitState(boolean loading) {
        getProgressViewLayout().setVisibility(View.GONE);
        googleFitSyncButton.setVisibility(View.GONE);
        googleFitResetButton.setVisibility(View.GONE);
        googleSignInButton.setVisibility(View.VISIBLE);
        googleFitSwitch.setChecked(false);
        ContinuousCarePrefs.setGoogleFitEnabled(false, this);
        if (loading)
            googleFitManager.subscribeToTask(this);
    }

    /**
     * The int is forwarded unchanged as the "context" extra of the FAQ activity; onClick passes
     * 158 or 160. The start goes through AppUtils' debounced helper.
     */
    public final void openFaq(int context) {
        AppUtils.startActivityDebounced(this,
                new Intent(this, MyDeviceFAQActivity.class)
                        .putExtra("context", context));
    }

    public void showConnectDialog(int title, int text, final Intent intent){
        // Order matters to FourViewDialog: title, body, the "go to tracker" action, then OK. The
        // third entry is empty when no intent is given. The colors array follows the same order,
        // with only the body using the secondary label color.
        String messages[] ={
                getResources().getString(title),
                getResources().getString(text),
                intent!=null ? getResources().getString(R.string.my_devices_sync_dialog_go_to_tracker) : "",getResources().getString(R.string.my_devices_sync_dialog_ok)};
        int colors[]={
                getResources().getColor(R.color.app_label_color),
                getResources().getColor(R.color.app_label_color_secondary),
                getResources().getColor(R.color.app_label_color),
                getResources().getColor(R.color.app_label_color)};

        FourViewDialog fourViewDialog = new FourViewDialog(this, messages,colors,new FourViewDialog.ActionListener() {
            @Override
            public void positiveClicked() {
            }

            @Override
            public void negativeClicked() {
                // The "go to tracker" action starts the supplied intent and closes this screen.
                startActivity(intent);
                finish();
            }
        });

        // A transparent window background means only the dialog's own layout is drawn, without the
        // default window frame.
        fourViewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Skips show() once the activity is destroyed, because a dialog can't be attached to the
        // window of a destroyed activity.
        if (!isDestroyed())
            fourViewDialog.show();
    }

    @Override
    public String getActivityId() {
        return "MyDeviceActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_my_devices;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unknown request codes reach default, which unchecks the Google Fit switch and hides the
        // progress view.
        switch (requestCode) {
            // Google Fit sign-in result
            case 101:
                if (resultCode == RESULT_OK) {
                    showConnectDialog(R.string.my_devices_connect_dialog_title, R.string.my_devices_connect_dialog_success_googlefit, null);
                    showGoogleFitConnected();
                } else {
                    resetGoogleFitState(false);
                    showSnackBarMessage(getResources().getString(R.string.please_check_google_account_settings));
                }
                break;
            // On success opens the blood pressure tracker log
            case 403:
                // On success it opens the tracker log with TRACKER_ID "1", ISMONITORED true and
                // HAS_ATTACHMENT true, then finishes this activity. The return skips the checks
                // below. A non-OK 403 result continues into the 404 and 65537 checks, ending at
                // the progress-hiding step.
                if(resultCode == RESULT_OK){
                    Intent intentLipidScreen = new Intent(this, IndividualTrackerLogWithGraph.class);
                    intentLipidScreen.putExtra("TYPE", "Blood Pressure");
                    intentLipidScreen.putExtra("ISMONITORED", true);
                    intentLipidScreen.putExtra("TRACKER_ID", "1");
                    intentLipidScreen.putExtra("HAS_ATTACHMENT", true);
                    startActivity(intentLipidScreen);
                    finish();
                    return;
                }
            case 404:
                if(resultCode == RESULT_OK){
                    finish();
                    return;
                }
            // An OK result here returns with the progress view left as it is; any other result
            // hides it.
            case 65537:
                if(resultCode == RESULT_OK){
                    return;
                }
                getProgressViewLayout().setVisibility(View.GONE);
                break;
            default:
                googleFitSwitch.setChecked(false);
                getProgressViewLayout().setVisibility(View.GONE);
                break;
        }
    }

    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        new StringBuilder().append("29Sep2016 ").append(permissions).toString();
        // Only request codes 100 and 6000 are handled here; other codes go to the base class only.
        // Just the first grant result is checked. An empty array, as when the prompt is dismissed,
        // falls to the denied toast.
        if (requestCode == 100 || requestCode == 6000) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Permission has been granted.
                Log.e("GFI", "onRequestPermissionsResult: ok");
                // Once permission is granted, the Google Fit permission check runs again,
                // continuing the flow started in onCreate or elsewhere.
                googleFitManager.checkPermissions();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnIxdadexHelp:
                openFaq(158);
                break;
            case R.id.btnPolarConnect: {

                // When checkNeededPermissions returns false the click ends here, and nothing in
                // this class resumes it after the prompt is answered.
                if (!BaseActivity.checkNeededPermissions(this, AppUtils.getRequiredLocationPermissions(), permissionRequestCode))
                    return;

                // If location services are off, a dialog to turn them on is shown instead and the
                // click stops.
                if (!AppUtils.isLocationEnabled(this)) {
                    AppUtils.showEnableGpsDialog(this);
                    return;
                }
                Intent intentFromOnReceive;
                // An adapter that exists but is off leads to the system request to enable
                // Bluetooth. From Android 12 (S) that request needs BLUETOOTH_CONNECT, so without
                // it the click returns with nothing shown. A null adapter goes straight to the
                // polar device list.
                if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    intentFromOnReceive = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                } else {
                    intentFromOnReceive = new Intent(this, PolarDeviceListActivity.class);
                }
                startActivity(intentFromOnReceive);
                break;
            }
            case R.id.btnbleBGConnect:

                if (!BaseActivity.checkNeededPermissions(this, AppUtils.getRequiredLocationPermissions(), permissionRequestCode))
                    return;

                if (!AppUtils.isLocationEnabled(this)) {
                    AppUtils.showEnableGpsDialog(this);
                    return;
                }
                Intent intentFromOnReceive;
                // The same permission and location gate as the polar button applies. An adapter
                // that is off gets the system enable request; otherwise, including a null adapter,
                // BLEDeviceConnectionActivity is opened.
                if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled())
                    intentFromOnReceive = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                else {
                    intentFromOnReceive = new Intent(this, BLEDeviceConnectionActivity.class);
                }
                startActivity(intentFromOnReceive);
                break;

            case R.id.btnbleBGeHelp:
                openFaq(160);
                break;
        }
    }
}
