/*
 * Connects to a Bluetooth LE heart-rate sensor through a bound BluetoothLeService and collects
 * pulse readings while a tracking session runs. When the readings end, it sends them to the server
 * in one bulk request. onCreate binds the service, and onServiceConnected initializes it and
 * connects to the address from the launching intent. gattReceiver then handles the broadcasts:
 * connection changes toggle the layouts, service discovery enables notifications on one
 * characteristic, and data broadcasts become PulseModel entries. The start and stop listeners
 * share the adding flag, pulseSum and pulseEntries with this class; stopAdding and a disconnect
 * both end in uploadEntries.
 */
package com.privonex.health.hppatient.modules.polarble.ui;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.net.upload.ApiService;
import app.config.ApiEndpoints;
import app.polar.ble.SensorAddResultCallback;
import app.polar.ble.SensorHeartRateUpdateTask;
import app.polar.ble.SensorTrackerConnectionCallback;
import app.polar.ble.SensorTrackerScanCallback;
import app.polar.ble.StartTrackingClickListener;
import app.polar.ble.StopTrackingClickListener;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.mytrackers.models.sensor.BaseSensorModel;
import com.privonex.health.hppatient.modules.mytrackers.models.sensor.PulseModel;
import com.privonex.health.hppatient.modules.mytrackers.models.sensor.SensorEntries;
import com.privonex.health.hppatient.modules.polarble.service.BluetoothLeService;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PolarSensorTrackerActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Set from the DEVICE_ADDRESS intent extra in onCreate and passed to every connect call; it
     * stays null when there is no intent.
     */
    public String deviceAddress;
    /**
     * The characteristic that currently has notifications switched on, kept so a later service
     * discovery can switch them off before replacing it.
     */
    public BluetoothGattCharacteristic notifyCharacteristic;
    public final String logTag = getClass().getSimpleName();
    public BluetoothLeService bleService;
    /**
     * Starts at 0 and becomes 1 on ACTION_GATT_CONNECTED; a disconnect while still 0 means the
     * link never came up and shows the failure toast.
     */
    public int connectionState = 0;
    /**
     * pulseSum adds up every positive reading received while adding is true.
     */
    public int pulseSum, sessionFlag = 0, sessionCount = 0;
    public ConstraintLayout connectingLayout, connectedLayout;
    public ImageView iconImage;
    public TextViewBase bpValueText, highText, avgText, lowText, timerText, infoText;
    /**
     * Holds the accepted readings of the session; uploadEntries reads its computed pulse list.
     */
    public SensorEntries<PulseModel> pulseEntries;
    /**
     * Cancelled in onPause and stopAdding; it is not created in this class.
     */
    public CountDownTimer timer;
    /**
     * True while a session records; data broadcasts are only stored while it holds, and back
     * presses are refused.
     */
    public boolean adding = false;
    public RelativeLayout startButton;
    public LinearLayout stopButton;
    /**
     * Sixteen heart-rate drawables, ordered from 1 to 16.
     */
    public final int[] heartRateIcons = new int[]{
            R.drawable.heart_rate_active_1, R.drawable.heart_rate_active_2,
            R.drawable.heart_rate_active_3, R.drawable.heart_rate_active_4,
            R.drawable.heart_rate_active_5, R.drawable.heart_rate_active_6,
            R.drawable.heart_rate_active_7, R.drawable.heart_rate_active_8,
            R.drawable.heart_rate_active_9, R.drawable.heart_rate_active_10,
            R.drawable.heart_rate_active_11, R.drawable.heart_rate_active_12,
            R.drawable.heart_rate_active_13, R.drawable.heart_rate_active_14,
            R.drawable.heart_rate_active_15, R.drawable.heart_rate_active_16};

    @Override
    public String getActivityId() {
        return "PolarSensorTrackerActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbarController.setTitle(R.string.add_sensor_tracker_activity);
        setProgressViewLayout(toolbarController.progressLayout);
        // Both toolbar callbacks receive this activity so they can act on its state.
        toolbarController.setToolbarListener(new SensorTrackerScanCallback(this));
        toolbarController.searchStateListener = new SensorTrackerConnectionCallback(this);

        Intent intent = getIntent();
        if (intent != null) {
            intent.getStringExtra("DEVICE_NAME");
            deviceAddress = intent.getStringExtra("DEVICE_ADDRESS");
        }

        getBaseLayout().setBackgroundColor(getResources().getColor(R.color.app_title_bar_text_color));

        iconImage = findViewById(R.id.imgIcon);
        bpValueText = findViewById(R.id.tvBpValue);
        highText = findViewById(R.id.txtHigh);
        avgText = findViewById(R.id.txtAvg);
        lowText = findViewById(R.id.txtLow);
        timerText = findViewById(R.id.lblTimer);
        infoText = findViewById(R.id.lblLongInfoText);
        startButton = findViewById(R.id.btnStart);
        stopButton = findViewById(R.id.btnStop);
        connectingLayout = findViewById(R.id.clConnecting);
        connectedLayout = findViewById(R.id.clConnected);


        // A fresh container on each creation, so readings gathered before the activity is
        // recreated are not carried over.
        pulseEntries = new SensorEntries<>();

        startButton.setOnClickListener(new StartTrackingClickListener(this));
        stopButton.setOnClickListener(new StopTrackingClickListener(this));

        Intent gattServiceIntent = new Intent(PolarSensorTrackerActivity.this, BluetoothLeService.class);
        // Binding is asynchronous, so bleService stays null until onServiceConnected runs;
        // BIND_AUTO_CREATE starts the service if it is not running.
        this.bindService(gattServiceIntent, this.serviceConnection, BIND_AUTO_CREATE);

    }

    @Override
    public void onBackPressed() {
        // Routed through handleBackPress so that a running session cannot be left by the back key.
        handleBackPress();
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        filter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        filter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        filter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        // Registered here and unregistered in onPause, so the two calls must stay paired. The four
        // actions must match the strings compared in gattReceiver, and RECEIVER_NOT_EXPORTED
        // refuses broadcasts from other apps.
        registerReceiver(this.gattReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        // On the first resume the service is usually not bound yet, so the first connect happens
        // in onServiceConnected; later resumes reconnect here.
        if (this.bleService != null) {
            final boolean result = this.bleService.connect(this.deviceAddress);
            Log.d(this.logTag, "Connect request result=" + result);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_polar_sensor_tracker;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the bindService call in onCreate; bleService is cleared so nothing uses the
        // service after the unbind.
        this.unbindService(this.serviceConnection);
        this.bleService = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (timer != null)
            timer.cancel();

        this.unregisterReceiver(this.gattReceiver);
    }

    /**
     * Clears adding first so that any further data broadcasts are ignored, restores the start
     * button and uploads what was gathered.
     */
    public final void stopAdding() {
        adding = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        stopButton.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
        timer.cancel();
        uploadEntries();
    }


    /**
     * Turns the computed entries into a JSON array and posts it to the bulk entry endpoint. For
     * example, three readings become a three-element array sent as the bulkTrackerEntryData
     * string. An empty list closes the activity without any request.
     */
    public final void uploadEntries() {

        for (BaseSensorModel baseSensorModel : pulseEntries.getComputedTrackerEntriesForPulse()) {

            AppUtils.formatTimestamp(baseSensorModel.getDateCreated(), "dd MMM yyyy hh:mm ");
            baseSensorModel.getValue();
        }

        List<BaseSensorModel> baseSensorModelList = pulseEntries.getComputedTrackerEntriesForPulse();

        // Also reached when a session or connection produced no positive readings, so the screen
        // simply closes.
        if (baseSensorModelList.isEmpty()) {
            finish();
            return;
        }

        JSONArray jsArray = new JSONArray();
        try {

            for (BaseSensorModel baseSensorModel : baseSensorModelList) {
                jsArray.put(baseSensorModel.toJSON());
            }

        } catch (JSONException e) {
            // On a conversion failure the loop stops, and the entries converted so far are still
            // sent.
            e.printStackTrace();
        }

        {
            String url = ApiEndpoints.addBulkTrackerEntryUrl;

            // Keys and values are matched by index, so both arrays must keep the same length and
            // order.
            String[] paramKeys = new String[]{
                    "token", "bulkTrackerEntryData", "takenFrom",
                    "timezoneoffset", "tz"
            };

            String[] paramValues = new String[]{
                    ContinuousCarePrefs.getUserAuthToken(getApplicationContext()),
                    jsArray.toString(), "3",
                    AppUtils.getTimezoneOffsetHours(),
                    AppUtils.getDefaultTimezoneId()
            };

            // The callback receives the same key and value arrays along with this activity.
            new ApiService(url, false, getProgressViewLayout())
                    .postJson(this, paramKeys, paramValues, 1, new SensorAddResultCallback(this, paramKeys, paramValues));

        }

    }

    public final void handleBackPress() {
        // During a session the back press only shows a toast; the user has to press stop first.
        if (!adding) {
            finish();
        } else {
            AppUtils.showCustomToast(this, getResources().getString(R.string.adding_tracker_please_wait_or_press_stop), Toast.LENGTH_SHORT);
        }
    }

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The cast to LocalBinder works because the service is bound within this process.
            PolarSensorTrackerActivity.this.bleService = ((BluetoothLeService.LocalBinder) service).getService();


            // If Bluetooth cannot be initialized, the activity is closed.
            if (!PolarSensorTrackerActivity.this.bleService.initialize()) {
                Log.e(PolarSensorTrackerActivity.this.logTag, "Unable to initialize Bluetooth");
                finish();
            }

            // Automatically connects to the device upon successful start-up initialization.
            PolarSensorTrackerActivity.this.bleService.connect(PolarSensorTrackerActivity.this.deviceAddress);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Called when the service connection is lost; clearing the field makes onResume skip
            // its reconnect.
            PolarSensorTrackerActivity.this.bleService = null;
        }
    };

    public final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {

                // Recording a successful connection keeps a later disconnect from being reported
                // as a failure.
                connectionState = 1;

                connectedLayout.setVisibility(View.VISIBLE);
                connectingLayout.setVisibility(View.GONE);

            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {

                if (connectionState == 0) {
                    AppUtils.showCustomToast(PolarSensorTrackerActivity.this, getString(R.string.ble_failed_hertrate), Toast.LENGTH_SHORT);
                }

                // Both layouts are hidden after a disconnect, so neither the connecting nor the
                // connected view stays on screen.
                connectedLayout.setVisibility(View.GONE);
                connectingLayout.setVisibility(View.GONE);


                // Uploads whatever the session collected; when nothing was collected, this closes
                // the activity.
                uploadEntries();

            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {

                List<BluetoothGattService> gattServices = null;
                // The GATT object can be null once the connection is gone, and the null list then
                // ends handling at the check below.
                if (PolarSensorTrackerActivity.this.bleService.getBluetoothGatt() != null)
                    gattServices = PolarSensorTrackerActivity.this.bleService.getBluetoothGatt().getServices();


                if (gattServices == null) return;

                // Loops through available GATT Services.
                for (BluetoothGattService gattService : gattServices) {

                    List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                    // Loops through available Characteristics.
                    for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {

                        String uuid = gattCharacteristic.getUuid().toString();

                        // Only the characteristic with this UUID is read and subscribed to; every
                        // other characteristic is passed over.
                        if (uuid.equals("00002a37-0000-1000-8000-00805f9b34fb")) {
                            // Get characteristic properties
                            int props = gattCharacteristic.getProperties();

                            // If there is an active notification on a characteristic, clear it first.
                            if ((props | BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                                // Notifications on the previously stored characteristic are
                                // switched off before the new read, so only one characteristic
                                // notifies at a time.
                                if (PolarSensorTrackerActivity.this.notifyCharacteristic != null) {
                                    PolarSensorTrackerActivity.this.bleService.setCharacteristicNotification(PolarSensorTrackerActivity.this.notifyCharacteristic, false);
                                    PolarSensorTrackerActivity.this.notifyCharacteristic = null;
                                }
                                PolarSensorTrackerActivity.this.bleService.readCharacteristic(gattCharacteristic);
                            }
                            if ((props | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {

                                // Stored so that the next service discovery can switch these
                                // notifications off.
                                PolarSensorTrackerActivity.this.notifyCharacteristic = gattCharacteristic;
                                PolarSensorTrackerActivity.this.bleService.setCharacteristicNotification(gattCharacteristic, true);
                            }
                        }

                    }

                }

            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {

                // Readings arrive as a string extra and are dropped when no session is running or
                // the extra is missing.
                String hRMData = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");

                if (adding && hRMData != null) {

                    PulseModel pulse = new PulseModel(hRMData);

                    // Only readings that parse to a positive value are summed and stored. For
                    // example, values 72, 0 and 75 give pulseSum 147 and two entries.
                    if (pulse.getValueAsInt() > 0) {
                        pulseSum += pulse.getValueAsInt();
                        pulseEntries.add(pulse);
                    }

                    // The UI update is posted for every reading received during a session,
                    // including ones not stored.
                    runOnUiThread(new SensorHeartRateUpdateTask(PolarSensorTrackerActivity.this, pulse));


                }

            }
        }
    };

}
