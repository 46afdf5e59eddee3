package com.privonex.health.hppatient.modules.mydevices.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.consultation.dialog.FourViewDialog;
import app.ihealth.dialog.IHealthLoginDialog;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestApp;

/** iHealth on My devices: connect the patient's iHealth account, sync, and its readings are tracker entries. */
@RunWith(RobolectricTestRunner.class)
public class IHealthSyncTest {

    /**
     * Connects iHealth, syncs, and checks that every reading arrives as a tracker entry on the
     * app's server.
     */
    @Test
    public void iHealthSyncSendsTheReadingsAsTrackerEntries() throws Exception {
        MyDevicesActivity devices = MyDevicesTest.openDevices();
        // The patient's iHealth account, where iHealth's monitors put a blood pressure, an SpO2 and a weight reading.
        JSONObject account = TestApp.post("openapiv2/OAuthv2/userauthorization", "username=alex.morgan&password=iHealth%232024");
        // The readings are stored under this account's user ID.
        String user = "openapiv2/user/" + account.getString("UserID") + "/";
        // MDate is in seconds; one hour ago puts the readings in the past.
        long at = System.currentTimeMillis() / 1000 - 3600;
        TestApp.post(user + "bp.json", "HP=131&LP=86&HR=73&MDate=" + at);
        TestApp.post(user + "spo2.json", "BO=97&HR=68&MDate=" + at);
        TestApp.post(user + "weight.json", "WeightValue=70.4&MDate=" + at);

        // Switch on (through the switch's listener: the section is hidden in this build), connect: iHealth's sign-in page
        // hands the app its code at the redirect address.
        devices.iHealthSwitch.onCheckListener.onCheck(devices.iHealthSwitch, true);
        ((FourViewDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        // Feeding the redirect straight to the web view client skips the sign-in page, and the
        // code in it completes the connection.
        IHealthLoginDialog login = devices.iHealthManager.authDialog;
        login.webViewClient.shouldOverrideUrlLoading(login.webView,
                devices.getString(R.string.IHEALTH_REDIRECT_URL) + "?state=1&code=" + account.getString("code"));
        // Syncing before both are set would take the not-connected path tested below.
        TestApp.waitUntil(() -> devices.iHealthSwitch.checked && devices.iHealthManager.isSyncEnabled());

        // Sync (through the sync button's listener): the readings (and the pulse of each monitor) go to the app's server as tracker entries.
        shadowOf(devices.iHealthSyncButton).getOnClickListener().onClick(devices.iHealthSyncButton);
        TestApp.waitUntil(() -> !devices.iHealthManager.syncing && devices.iHealthManager.progressDialog == null);
        // Five entries come out of the three readings.
        assertEquals(5, devices.iHealthManager.syncedCount);
        String entries = new JSONObject(TestApp.get("monitorClientApi/getTrackerEntries?trackerId=0&max=-1&token="
                + ContinuousCarePrefs.getUserAuthToken(devices))).getJSONArray("entries").toString();
        // The weight goes out with two decimals, so 70.4 is sent as "70.40".
        for (String value : new String[]{"131", "86", "73", "97", "68", "70.40"}) {
            assertTrue(value + " in " + entries, entries.contains("\"value\":\"" + value + "\""));
        }
        assertEquals(devices.getString(R.string.ihealth_sync_text),
                ((FourViewDialog) ShadowDialog.getLatestDialog()).subjectView.getText().toString());
    }

    @Test
    public void iHealthSyncBeforeConnectingShowsTheFailureMessage() throws Exception {
        // Syncing with no connected account must end with the failure message.
        MyDevicesActivity devices = MyDevicesTest.openDevices();
        shadowOf(devices.iHealthSyncButton).getOnClickListener().onClick(devices.iHealthSyncButton);
        // Wait until the sync ends and its progress dialog is gone; only then is the latest dialog
        // the result.
        TestApp.waitUntil(() -> !devices.iHealthManager.syncing && devices.iHealthManager.progressDialog == null);
        assertEquals(devices.getString(R.string.my_devices_sync_dialog_sync_failure),
                ((FourViewDialog) ShadowDialog.getLatestDialog()).subjectView.getText().toString());
    }
}
