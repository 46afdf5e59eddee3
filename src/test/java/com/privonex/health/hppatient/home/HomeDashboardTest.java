package com.privonex.health.hppatient.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import app.profile.HealthDashboardFragment;
import app.profile2.ProfileHolder;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_main.MyTrackersActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import testsupport.TestApp;

/** The home dashboard of a signed-in patient: drawer filled from the server, bottom tabs, a drawer item. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    /** TestApp.signIn(), plus the patient uuid that the app's sign-in stores as the primary account. */
    static void signedInPatient() throws Exception {
        TestApp.signIn();
        Context context = RuntimeEnvironment.getApplication();
        JSONObject login = TestApp.post("usersClientApi/patientLogin", "username=" + TestApp.EMAIL
                + "&password=" + TestApp.PASSWORD.replace("#", "%23") + "&organizationId=101");
        String uuid = login.getJSONArray("patient").getJSONObject(0).getString("uuid");
        ContinuousCarePrefs.setUserAuthToken(login.getString("authToken"), context);
        ContinuousCarePrefs.setPrimaryToken(context, login.getString("authToken"));
        ContinuousCarePrefs.setUserUuid(uuid, context);
        ContinuousCarePrefs.setPrimaryPid(context, uuid);
    }

    @Test
    public void homeShowsDrawerWithPatientAndTabs() throws Exception {
        signedInPatient();
        ContinuousCareHome home = Robolectric.buildActivity(ContinuousCareHome.class).setup().get();
        TestApp.waitUntil(() -> ProfileHolder.instance.profile != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the tab's fragment is committed after a delay
        assertTrue(home.currentFragment instanceof HealthDashboardFragment && home.currentFragment.isAdded());
        home.toolbar.backButton.paperButton.performClick(); // closes the drawer that opens on the first start
        home.toolbar.backButton.paperButton.performClick(); // opens it again, now with the patient's profile
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StartAppTest.print(home);
        assertEquals("Alex Morgan", home.navigationDrawer.fullNameView.getText().toString());
        assertEquals(R.id.tabPHR, home.bottomBar.getCurrentTabId());
        ListView drawerList = home.navigationDrawer.drawerListView;
        drawerList.performItemClick(drawerList.getChildAt(4), 4, 4);
        assertEquals(MyTrackersActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
