package com.privonex.health.hppatient.modules.mydevices.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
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
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.home.login_flow.LoginPageWithSingleField;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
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
        assertEquals(View.VISIBLE, devices.polarConnectButton.getVisibility());
        assertEquals(View.VISIBLE, devices.ixdadexBPConnectButton.getVisibility());
        assertEquals(View.VISIBLE, devices.bleBGConnectButton.getVisibility());

        // Google Fit on: the account's consent screen, then the connected state.
        grantLocation(devices);
        devices.googleFitSwitch.performClick();
        ShadowActivity.IntentForResult consent = shadowOf(devices).getNextStartedActivityForResult();
        assertEquals(101, consent.requestCode);
        assertEquals(consent.intent, shadowOf(devices).getNextStartedActivity());
        shadowOf(devices).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(devices.googleFitSwitch.isChecked() && ContinuousCarePrefs.getGoogleFitEnabled(devices));
        assertEquals(View.VISIBLE, devices.googleFitSyncButton.getVisibility());
        // ... and off again.
        devices.googleFitSwitch.performClick();
        assertTrue(!devices.googleFitSwitch.isChecked() && !ContinuousCarePrefs.getGoogleFitEnabled(devices));
        assertEquals(View.GONE, devices.googleFitSyncButton.getVisibility());

        // The blood pressure monitor's help page, from the server (a moment later: the app ignores double taps).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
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

        grantLocation(devices);
        devices.googleFitSwitch.performClick();
        shadowOf(devices).receiveResult(shadowOf(devices).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        devices.googleFitSyncButton.performClick();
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

    // ------------------------------------------------------------------ helpers

    static MyDevicesActivity openDevices() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("CONTINUOUSCARE", 0).edit()
                .putBoolean("PATIENT_CONSENT_FOR_DATA_SHARING", true).commit();
        Robolectric.buildActivity(LoginPageWithSingleField.class).setup();
        TestApp.signIn();
        String token = ContinuousCarePrefs.getUserAuthToken(RuntimeEnvironment.getApplication());
        AppUtils.saveProfileDetails(get("patients/getProfileInfo?token=" + token));
        ContinuousCareHome home = Robolectric.buildActivity(ContinuousCareHome.class).setup().get();
        home.navigationDrawer.drawerListView.performItemClick(null, 10, 10);
        return open(home, MyDevicesActivity.class);
    }

    /** The patient lets the app use location (needed to read Google Fit and to scan for devices). */
    static void grantLocation(Activity activity) throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(MyDevicesActivity.getRequiredPermissions());
        // Google sign-in checks the Play services version the app declares; an installed app has it from the
        // merged manifest of play-services-basement, which this build does not merge.
        ApplicationInfo app = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        if (app.metaData == null || !app.metaData.containsKey("com.google.android.gms.version")) {
            app.metaData = app.metaData == null ? new Bundle() : app.metaData;
            app.metaData.putInt("com.google.android.gms.version", activity.getResources().getInteger(com.google.android.gms.base.R.integer.google_play_services_version));
        }
    }

    static String get(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + StandInServer.DEFAULT_PORT + "/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next.getComponent() == null) { // system screens (permission prompts, battery settings)
            next = shadowOf(from).getNextStartedActivity();
        }
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
