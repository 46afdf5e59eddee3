package com.privonex.health.hppatient.modules.mytrackers.ui.activity_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.storage.prefs.ContinuousCarePrefs;
import app.tracker.list.AllTrackersFragment;
import app.tracker.list.MyTrackersFragment;
import app.ui.handlers.AppUtils;

import app.consultation.dialog.FourViewDialog;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddTrackerSingleField;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.IndividualTrackerLogWithGraph;
import com.privonex.health.hppatient.home.login_flow.LoginPageWithSingleField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.StandInServer;
import testsupport.TestApp;

/** Health trackers, from the trackers screen the home opens, for the signed-in patient. */
@RunWith(RobolectricTestRunner.class)
public class TrackersTest {

    @Test
    public void allTrackersAddOneToMineAndRemoveIt() throws Exception {
        MyTrackersActivity screen = openTrackers();
        MyTrackersFragment mine = (MyTrackersFragment) page(screen, 0);
        TestApp.waitUntil(() -> mine.listView.getListViewCustom().getAdapter() != null);
        // All trackers, by group; open Weight and add an entry.
        screen.trackerFragment.slidingTabLayout.tabStrip.getChildAt(2).performClick();
        AllTrackersFragment all = (AllTrackersFragment) page(screen, 2);
        TestApp.waitUntil(() -> all.trackers != null && all.trackers.size() > 0);
        ListView allList = all.listView.getListViewCustom();
        int weight = -1;
        for (int i = 0; i < all.trackers.size(); i++) {
            weight = "Weight".equals(all.trackers.get(i).getText()) ? i : weight;
        }
        System.out.println("trackers " + all.trackers.size() + " weight at " + weight + " mine " + mine.trackers.size());
        row(allList, weight).findViewById(R.id.textViewTrackerName).performClick();
        IndividualTrackerLogWithGraph log =
                open(screen, IndividualTrackerLogWithGraph.class);
        log.addEntryButton.performClick();
        AddTrackerSingleField add =
                open(log, AddTrackerSingleField.class);
        add.valueEdit.setText("72.5");
        add.saveButton.getRippleView().performClick();
        TestApp.waitUntil(add::isFinishing);
        shadowOf(log).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        TestApp.waitUntil(() -> log.logItems.size() == 3);
        assertEquals("72.5", log.logItems.get(2).getData());

        // Weight is now among my trackers; open it there and delete its only entry (long press, confirm).
        MyTrackersActivity again = reopen(screen);
        MyTrackersFragment mine2 = (MyTrackersFragment) page(again, 0);
        TestApp.waitUntil(() -> mine2.trackers.size() == 1);
        assertEquals("Weight", mine2.trackers.get(0).getName());
        row(mine2.listView.getListViewCustom(), 0).findViewById(R.id.textViewTrackerName).performClick();
        IndividualTrackerLogWithGraph mineLog = open(again, IndividualTrackerLogWithGraph.class);
        TestApp.waitUntil(() -> mineLog.logItems.size() == 3);
        row(mineLog.listView.getListViewCustom(), 2).performLongClick();
        FourViewDialog confirm = (FourViewDialog) ShadowDialog.getLatestDialog();
        confirm.okButton.performClick();
        TestApp.waitUntil(() -> mineLog.logItems.isEmpty());
        MyTrackersActivity third = reopen(again);
        MyTrackersFragment mine3 = (MyTrackersFragment) page(third, 0);
        TestApp.waitUntil(() -> mine3.listView.getListViewCustom().getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, mine3.trackers.size());
    }

    // ------------------------------------------------------------------ helpers

    /** Signs in, opens the home and, from its drawer, the trackers screen. */
    static MyTrackersActivity openTrackers() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("CONTINUOUSCARE", 0).edit()
                .putBoolean("PATIENT_CONSENT_FOR_DATA_SHARING", true).commit();
        Robolectric.buildActivity(LoginPageWithSingleField.class).setup();
        TestApp.signIn();
        String token = ContinuousCarePrefs.getUserAuthToken(RuntimeEnvironment.getApplication());
        try (InputStream in = new URL("http://127.0.0.1:" + StandInServer.DEFAULT_PORT + "/patients/getProfileInfo?token=" + token).openStream()) {
            AppUtils.saveProfileDetails(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        ContinuousCareHome home = Robolectric.buildActivity(ContinuousCareHome.class).setup().get();
        home.navigationDrawer.drawerListView.performItemClick(null, 4, 4);
        return open(home, MyTrackersActivity.class);
    }

    /** Back on the home, the drawer opens the trackers screen again. */
    static MyTrackersActivity reopen(MyTrackersActivity screen) {
        screen.finish();
        ContinuousCareHome.instance.navigationDrawer.drawerListView.performItemClick(null, 4, 4);
        return open(ContinuousCareHome.instance, MyTrackersActivity.class);
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static Object page(MyTrackersActivity screen, int i) {
        return ((app.trackers.adapter.TrackerPagerAdapter) screen.trackerFragment.viewPager.getAdapter()).fragments.get(i);
    }

    /** The screen that the activity started last, created as Android would. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
