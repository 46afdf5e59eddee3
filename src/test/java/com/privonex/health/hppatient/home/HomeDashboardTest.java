package com.privonex.health.hppatient.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.contacts.ContactsFragment;
import app.profile.HealthDashboardFragment;
import app.profile2.ProfileHolder;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_main.MyTrackersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import testsupport.TestApp;

/** The home dashboard of a signed-in patient: health-record tab, drawer filled from the server, a drawer item, contacts tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    /** Taps the title bar's drawer button and lets the drawer slide (Robolectric draws no frames). */
    static void tapDrawerButton(ContinuousCareHome home) {
        home.toolbar.backButton.paperButton.performClick();
        // 20 steps of 50 ms, one second in all; each computeScroll advances the drawer's slide by
        // a step.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            home.drawerLayout.computeScroll();
        }
    }

    @Test
    public void homeShowsRecordTabAndDrawerWithThePatient() throws Exception {
        TestApp.signIn();
        ContinuousCareHome home = Robolectric.buildActivity(ContinuousCareHome.class).setup().get();
        // The profile is awaited first, since the dashboard name comes from it.
        TestApp.waitUntil(() -> ProfileHolder.instance.profile != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the tab's fragment is committed after a delay
        TestApp.waitUntil(() -> ((HealthDashboardFragment) home.currentFragment).nameText.getText().length() > 0);
        assertEquals(R.id.tabPHR, home.bottomBar.getCurrentTabId());
        assertEquals("Alex Morgan", ((HealthDashboardFragment) home.currentFragment).nameText.getText().toString());

        tapDrawerButton(home); // closes the drawer that opens by itself on the first start
        tapDrawerButton(home); // opens it again
        assertTrue(home.navigationDrawer.isDrawerOpen());
        StartAppTest.print(home);
        assertEquals("Alex Morgan", home.navigationDrawer.fullNameView.getText().toString());
        assertEquals(TestApp.EMAIL, home.navigationDrawer.userNameView.getText().toString());

        ListView menu = home.navigationDrawer.drawerListView;
        // getChildAt counts only the children on screen, so index 4 is position 4 only while the
        // open list is unscrolled.
        menu.performItemClick(menu.getChildAt(4), 4, 4);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyTrackersActivity.class.getName(), next.getComponent().getClassName());
        StartAppTest.print(Robolectric.buildActivity(MyTrackersActivity.class, next).setup().get());
    }

    @Test
    public void contactsTabShowsTheOrganizationsNumbersAndDialsATappedOne() throws Exception {
        TestApp.signIn();
        ContinuousCareHome home = TestApp.home();
        home.bottomBar.getTabWithId(R.id.tabContacts).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ContactsFragment contacts = (ContactsFragment) home.currentFragment;
        TestApp.waitUntil(() -> contacts.contactContainer.getVisibility() == View.VISIBLE);
        // The numbers are kept in view tags, not in the shown text.
        assertEquals("15550111", contacts.emergencyView.getTag(R.id.contact_number));
        assertEquals("15550113", contacts.ttsSupportView.getTag(R.id.contact_number));
        // Cleared so the next started activity is the dial and not one started while the home
        // screen loaded.
        shadowOf(home).clearNextStartedActivities();
        TestApp.touch(contacts.emergencyView);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:15550111", dial.getDataString());
    }
}
