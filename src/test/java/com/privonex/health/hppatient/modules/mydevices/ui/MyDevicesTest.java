package com.privonex.health.hppatient.modules.mydevices.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestApp.get;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import app.consultation.dialog.FourViewDialog;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.HealthDataTypes;
import app.ble.GattUuids;
import app.ble.ixdadex.connection.BloodPressureManualEntryFragment;
import app.ble.ixdadex.connection.IxdadexConnectionFragment;

import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.bloodPressureTracker.activity.AddBloodPressureTrackerEntry;
import com.privonex.health.hppatient.modules.polarble.service.BluetoothLeService;
import com.privonex.health.hppatient.modules.polarble.ui.PolarDeviceListActivity;
import com.privonex.health.hppatient.modules.polarble.ui.PolarSensorTrackerActivity;
import com.privonex.health.hppatient.home.login_flow.LoginPageWithSingleField;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;
import testsupport.TestApp;

/** My devices, from the home's drawer, for the signed-in patient. */
@RunWith(RobolectricTestRunner.class)
public class MyDevicesTest {

    @Test
    public void devicesAreListedGoogleFitSwitchesOnAndOffAndTheFaqOpens() throws Exception {
        MyDevicesActivity devices = openDevices();
        // The devices of the organisation's trackers: heart rate sensor, blood pressure monitor, glucometer.
        TestApp.waitUntil(() -> devices.deviceList.contains("Blood Pressure"));
        assertTrue(devices.deviceList.containsAll(Arrays.asList("Pulse", "Blood Sugar")));
        // This build hides the iHealth and Google Fit sections, their switches and buttons with them.
        assertTrue(!devices.iHealthSwitch.isShown() && !devices.iHealthSyncButton.isShown() && !devices.googleFitSwitch.isShown() && !devices.googleSignInButton.isShown());
        assertEquals(View.VISIBLE, devices.polarConnectButton.getVisibility());
        assertEquals(View.VISIBLE, devices.ixdadexBPConnectButton.getVisibility());
        assertEquals(View.VISIBLE, devices.bleBGConnectButton.getVisibility());

        // Google Fit's sync and reset show only once it is connected (its section itself is hidden in this build).
        assertTrue(devices.googleFitSyncButton.getVisibility() == View.GONE && devices.googleFitResetButton.getVisibility() == View.GONE);
        // Google Fit on (through the switch's listener, the section being hidden): the account's consent screen, then the connected state.
        grantLocation(devices);
        devices.googleFitSwitch.onCheckListener.onCheck(devices.googleFitSwitch, true);
        ShadowActivity.IntentForResult consent = shadowOf(devices).getNextStartedActivityForResult();
        assertEquals(101, consent.requestCode);
        assertEquals(consent.intent, shadowOf(devices).getNextStartedActivity());
        shadowOf(devices).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(devices.googleFitSwitch.isChecked() && ContinuousCarePrefs.getGoogleFitEnabled(devices));
        assertEquals(View.VISIBLE, devices.googleFitSyncButton.getVisibility());
        // ... and off again.
        devices.googleFitSwitch.onCheckListener.onCheck(devices.googleFitSwitch, false);
        assertTrue(!devices.googleFitSwitch.isChecked() && !ContinuousCarePrefs.getGoogleFitEnabled(devices));
        assertEquals(View.GONE, devices.googleFitSyncButton.getVisibility());

        // The blood pressure monitor's help page, from the server (a moment later: the app ignores double taps).
        Thread.sleep(1100);
        devices.ixdadexHelpButton.performClick();
        MyDeviceFAQActivity faq = open(devices, MyDeviceFAQActivity.class);
        String url = shadowOf(faq.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:" + StandInServer.DEFAULT_PORT + "/"));
        assertTrue(get(url.substring(url.indexOf('/', 8) + 1)).contains("Blood pressure monitor"));
    }

    @Test
    public void googleFitSyncSendsTheReadingsAsTrackerEntries() throws Exception {
        MyDevicesActivity devices = openDevices();
        // Readings another app recorded in Google Fit this morning: a weight and a blood pressure.
        long at = System.currentTimeMillis() - 3600 * 1000L;
        DataSet weight = new DataSet(DataType.TYPE_WEIGHT);
        weight.add(new DataPoint(DataType.TYPE_WEIGHT, at, TimeUnit.MILLISECONDS).setFloatValue(DataType.TYPE_WEIGHT.getFields().get(0), 71.2f));
        DataSet pressure = new DataSet(HealthDataTypes.TYPE_BLOOD_PRESSURE);
        pressure.add(new DataPoint(HealthDataTypes.TYPE_BLOOD_PRESSURE, at, TimeUnit.MILLISECONDS)
                .setFloatValue(HealthDataTypes.TYPE_BLOOD_PRESSURE.getFields().get(0), 124f)
                .setFloatValue(HealthDataTypes.TYPE_BLOOD_PRESSURE.getFields().get(1), 79f));
        Fitness.getHistoryClient(devices, null).insertData(weight);
        Fitness.getHistoryClient(devices, null).insertData(pressure);

        // Google Fit on and sync, through the listeners the screen wires (the section is hidden in this build).
        grantLocation(devices);
        devices.googleFitSwitch.onCheckListener.onCheck(devices.googleFitSwitch, true);
        shadowOf(devices).receiveResult(shadowOf(devices).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(devices.googleFitSyncButton).getOnClickListener().onClick(devices.googleFitSyncButton);
        // The sync's progress dialog, then its result: the readings are the patient's tracker entries.
        TestApp.waitUntil(() -> devices.googleFitManager.hasSynced && devices.googleFitManager.progressDialog == null);
        assertEquals(2, devices.googleFitManager.successCount);
        JSONArray entries = new JSONObject(get("monitorClientApi/getTrackerEntries?trackerId=0&max=-1&token="
                + ContinuousCarePrefs.getUserAuthToken(devices))).getJSONArray("entries");
        String sent = entries.toString();
        assertTrue(sent, sent.contains("\"value\":\"71.2\"") && sent.contains("\"value\":\"124\"") && sent.contains("\"value\":\"79\""));
        assertEquals(devices.getString(R.string.googlefit_sync_text),
                ((FourViewDialog) ShadowDialog.getLatestDialog()).subjectView.getText().toString());
    }

    @Test
    public void aGoogleFitSyncWhoseUploadFailsSendsTheSameReadingsNextTime() throws Exception {
        MyDevicesActivity devices = openDevices();
        // A temperature another app recorded in Google Fit half an hour ago.
        long at = System.currentTimeMillis() - 1800 * 1000L;
        DataSet temperature = new DataSet(HealthDataTypes.TYPE_BODY_TEMPERATURE);
        temperature.add(new DataPoint(HealthDataTypes.TYPE_BODY_TEMPERATURE, at, TimeUnit.MILLISECONDS)
                .setFloatValue(HealthDataTypes.TYPE_BODY_TEMPERATURE.getFields().get(0), 37.4f));
        Fitness.getHistoryClient(devices, null).insertData(temperature);
        grantLocation(devices);
        devices.googleFitSwitch.onCheckListener.onCheck(devices.googleFitSwitch, true);
        shadowOf(devices).receiveResult(shadowOf(devices).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        TestApp.waitUntil(TestApp::answered);

        // The server is out of reach while the readings are sent: the sync fails and keeps where it read from.
        StandInServer server = StandInServer.startDefault();
        server.stop();
        try {
            shadowOf(devices.googleFitSyncButton).getOnClickListener().onClick(devices.googleFitSyncButton);
            TestApp.waitUntil(() -> devices.googleFitManager.failed && devices.googleFitManager.progressDialog == null);
        } finally {
            server.start(StandInServer.DEFAULT_PORT);
        }
        assertEquals(0L, (long) ContinuousCarePrefs.getLastEntryGoogleFit("all", devices));
        // The next sync reads the temperature again and sends it.
        shadowOf(devices.googleFitSyncButton).getOnClickListener().onClick(devices.googleFitSyncButton);
        TestApp.waitUntil(() -> devices.googleFitManager.hasSynced && devices.googleFitManager.progressDialog == null);
        String sent = get("monitorClientApi/getTrackerEntries?trackerId=0&max=-1&token=" + ContinuousCarePrefs.getUserAuthToken(devices));
        assertTrue(sent, sent.contains("\"value\":\"37.4\""));
    }

    @Test
    public void myDevicesOpenedAgainOffersTheBloodPressureMonitorListedBeforeOtherDevices() throws Exception {
        // The organisation's trackers list the blood pressure monitor and the glucometer each before other devices.
        MyDevicesActivity devices = openDevices();
        TestApp.waitUntil(() -> devices.deviceList.contains("Blood Pressure") && TestApp.answered());
        devices.finish();
        shadowOf(devices.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Thread.sleep(1100);
        ContinuousCareHome.instance.navigationDrawer.drawerListView.performItemClick(null, 10, 10);
        MyDevicesActivity again = open(ContinuousCareHome.instance, MyDevicesActivity.class);
        assertEquals(again.getString(R.string.my_devices_ixdadex_hem_9210_desc), again.ixdadexBPDescription.getText().toString());
        assertTrue(again.getSharedPreferences("CONTINUOUSCARE", 0).getBoolean("HAS_BLOOD_SUGAR", false));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void heartRateSensorReadingsBecomePulseEntries() throws Exception {
        // An afternoon reading: the phone's clock shows 2 PM.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 14 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        MyDevicesActivity devices = openDevices();
        TestApp.waitUntil(() -> devices.polarConnectButton.getVisibility() == View.VISIBLE);
        // A phone with Bluetooth and location on, a Polar chest strap nearby.
        grantLocation(devices);
        shadowOf(devices.getSystemService(LocationManager.class)).setLocationEnabled(true);
        shadowOf(devices.bluetoothAdapter).setEnabled(true);
        BluetoothDevice strap = devices.bluetoothAdapter.getRemoteDevice("A0:9E:1A:12:34:56");
        shadowOf(strap).setName("Polar H10 12345678");
        BluetoothGattService heartRate = new BluetoothGattService(UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(BluetoothLeService.HEART_RATE_MEASUREMENT,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        measurement.addDescriptor(new BluetoothGattDescriptor(BluetoothLeService.CLIENT_CHARACTERISTIC_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        heartRate.addCharacteristic(measurement);
        // The system runs the app's Bluetooth service for the sensor screen.
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(devices.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(devices, BluetoothLeService.class), service.onBind(new Intent()));

        // Scan: the strap shows in the list; choosing it opens the sensor screen, which connects.
        devices.polarConnectButton.performClick();
        PolarDeviceListActivity list = open(devices, PolarDeviceListActivity.class);
        ScanResult found = new ScanResult(strap, null, -60, System.nanoTime());
        for (ScanCallback callback : shadowOf(list.scanner).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, found);
        }
        assertEquals(1, list.deviceList.getAdapter().getCount());
        list.deviceList.getAdapter().getView(0, null, list.deviceList).performClick();
        PolarSensorTrackerActivity sensor = open(list, PolarSensorTrackerActivity.class);
        BluetoothGatt gatt = service.getBluetoothGatt();
        shadowOf(gatt).addDiscoverableService(heartRate);
        shadowOf(gatt).notifyConnection(strap.getAddress());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, sensor.connectedLayout.getVisibility());

        // Start, two beats a few seconds apart, stop: the average is saved as a pulse entry.
        TestApp.touch(sensor.startButton);
        long taken = System.currentTimeMillis();
        for (int bpm : new int[]{70, 74}) {
            // the strap notifies a heart rate measurement (flags, bpm), as Android's Bluetooth stack delivers it
            measurement.setValue(new byte[]{0, (byte) bpm});
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(144, sensor.pulseSum);
        TestApp.touch(sensor.stopButton);
        TestApp.waitUntil(sensor::isFinishing);
        JSONArray entries = new JSONObject(get("monitorClientApi/getTrackerEntries?trackerId=0&max=-1&token="
                + ContinuousCarePrefs.getUserAuthToken(devices))).getJSONArray("entries");
        // Another test of the class may have saved a reading too; the pulse entry is the one of the Pulse tracker.
        JSONObject pulse = null;
        for (int i = 0; i < entries.length(); i++) {
            pulse = "Pulse".equals(entries.getJSONObject(i).getString("trackerName")) ? entries.getJSONObject(i) : pulse;
        }
        assertNotNull(pulse);
        assertEquals("72", pulse.getJSONObject("data").getJSONArray("fields").getJSONObject(0).getString("value"));
        assertEquals(3, pulse.getInt("takenFrom"));
        // ... at the time it was taken (the end of its minute), PM as well as AM.
        long saved = pulse.getLong("recordedTime");
        assertTrue(taken + " saved as " + saved, saved > taken && saved <= System.currentTimeMillis() + 60000);
        TimeZone.setDefault(zone);
    }

    @Test
    public void bloodPressureMonitorReadingIsSavedAsAnEntry() throws Exception {
        MyDevicesActivity devices = openDevices();
        TestApp.waitUntil(() -> devices.ixdadexBPConnectButton.getVisibility() == View.VISIBLE);
        grantLocation(devices);
        shadowOf(devices.getSystemService(LocationManager.class)).setLocationEnabled(true);
        shadowOf(devices.bluetoothAdapter).setEnabled(true);
        // An HEM-9200 monitor nearby: the Blood Pressure service with its measurement characteristic.
        BluetoothDevice monitor = devices.bluetoothAdapter.getRemoteDevice("28:FF:B2:00:11:22");
        shadowOf(monitor).setName("BLEsmart_00000116");
        BluetoothGattService bloodPressure = new BluetoothGattService(UUID.fromString("00001810-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(GattUuids.BloodPressureMeasurementCharacteristic.uuid,
                BluetoothGattCharacteristic.PROPERTY_INDICATE, 0);
        measurement.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        bloodPressure.addCharacteristic(measurement);

        // Connect: the screen scans, finds the monitor and offers to sync its data.
        devices.ixdadexBPConnectButton.performClick();
        AddBloodPressureTrackerEntry entry = open(devices, AddBloodPressureTrackerEntry.class);
        IxdadexConnectionFragment pairing = entry.pairingFragment;
        ScanResult found = new ScanResult(monitor, null, -55, System.nanoTime());
        for (ScanCallback callback : shadowOf(devices.bluetoothAdapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, found);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, pairing.currentStatus);
        TestApp.touch(pairing.syncDataButton);
        shadowOf(Looper.getMainLooper()).idle();

        // The monitor connects, sends its last measurement (128/84 mmHg) and disconnects.
        BluetoothGatt gatt = shadowOf(monitor).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(bloodPressure);
        shadowOf(gatt).notifyConnection(monitor.getAddress());
        shadowOf(Looper.getMainLooper()).idle();
        measurement.setValue(new byte[]{0, (byte) 128, 0, 84, 0, 98, 0});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(gatt).notifyDisconnection(monitor.getAddress());
        shadowOf(Looper.getMainLooper()).idle();
        BloodPressureManualEntryFragment form = entry.entryFragment;
        assertEquals("128", BloodPressureManualEntryFragment.systolicField.getText().toString());
        assertEquals("84", BloodPressureManualEntryFragment.diastolicField.getText().toString());

        // Save: the reading is a blood pressure entry.
        form.saveButton.getRippleView().performClick();
        TestApp.waitUntil(entry::isFinishing);
        JSONArray entries = new JSONObject(get("monitorClientApi/getTrackerEntries?trackerId=0&max=-1&token="
                + ContinuousCarePrefs.getUserAuthToken(devices))).getJSONArray("entries");
        JSONObject saved = entries.getJSONObject(0);
        assertEquals("Blood Pressure", saved.getString("trackerName"));
        assertEquals("128", saved.getJSONObject("data").getJSONArray("fields").getJSONObject(0).getString("value"));
        assertEquals("84", saved.getJSONObject("data").getJSONArray("fields").getJSONObject(1).getString("value"));
    }

    // ------------------------------------------------------------------ helpers

    static MyDevicesActivity openDevices() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("CONTINUOUSCARE", 0).edit()
                .putBoolean("PATIENT_CONSENT_FOR_DATA_SHARING", true).commit();
        Robolectric.buildActivity(LoginPageWithSingleField.class).setup();
        TestApp.signIn();
        TestApp.loadProfile();
        ContinuousCareHome home = Robolectric.buildActivity(ContinuousCareHome.class).setup().get();
        Thread.sleep(1100); // the app ignores a second screen opened within a second of the last
        home.navigationDrawer.drawerListView.performItemClick(null, 10, 10);
        return open(home, MyDevicesActivity.class);
    }

    /** The patient lets the app use location and Bluetooth (needed to read Google Fit and to scan for devices). */
    static void grantLocation(Activity activity) throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(MyDevicesActivity.getRequiredPermissions());
        shadowOf(activity.getApplication()).grantPermissions(AppUtils.getRequiredLocationPermissions());
    }

    static <T extends Activity> T open(Activity from, Class<T> screen) {
        while (shadowOf(from).peekNextStartedActivity().getComponent() == null) { // system screens (permission prompts, battery settings)
            shadowOf(from).getNextStartedActivity();
        }
        return TestApp.open(from, screen);
    }
}
