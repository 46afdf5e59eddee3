package com.privonex.health.hppatient.modules.inappnotifications.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;


import com.google.firebase.messaging.RemoteMessage;
import com.privonex.health.hppatient.firebase_service.MyFirebaseMessagingService;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.modules.creditspayment.ui.CreditsPaymentActivity;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.bloodPressureTracker.activity.AddBloodPressureTrackerEntry;
import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.NewRemoteMonitoringOnDashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestApp;

/** In-app notifications (list, open one) and a push message routed to its screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /** Opens what the home screen routes the notification intent to. */
    static Intent route(Intent notification) {
        // The intent must target the home screen, because the test follows the app's own routing
        // from there rather than opening the target directly.
        assertEquals(ContinuousCareHome.class.getName(), notification.getComponent().getClassName());
        ContinuousCareHome home = Robolectric.buildActivity(ContinuousCareHome.class, notification).setup().get();
        Intent next;
        // The home screen may start itself again, so those intents are skipped; the first intent
        // for any other screen is the routed one. A null means every started intent has been read.
        while ((next = shadowOf(home).getNextStartedActivity()) != null) {
            if (!next.getComponent().getClassName().equals(ContinuousCareHome.class.getName())) {
                return next;
            }
        }
        throw new AssertionError("the notification opened nothing");
    }

    /**
     * The index of the first loaded notification whose content starts with "Welcome to", or -1
     * while none of the loaded pages holds it.
     */
    static int welcome(InAppActivity inApp) {
        for (int i = 0; i < inApp.notifications.size(); i++) {
            if (inApp.notifications.get(i).getContent().startsWith("Welcome to")) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void listAndOpenANotification() throws Exception {
        TestApp.signIn();
        InAppActivity inApp = Robolectric.buildActivity(InAppActivity.class).setup().get();
        // the clinic's welcome note is the oldest: scrolling to the end of the list loads the next pages
        TestApp.waitUntil(() -> {
            // The emptiness check keeps the index at or above 0; on an empty list, size() - 1
            // would be -1.
            if (welcome(inApp) < 0 && !inApp.notifications.isEmpty()) {
                inApp.adapter.getView(inApp.notifications.size() - 1, null, inApp.listView.listView);
            }
            return welcome(inApp) >= 0;
        });
        int row = welcome(inApp);
        // "0" is the unread status before the tap; the second screen below waits for "1" on the
        // same note.
        assertEquals("0", inApp.notifications.get(row).getReadStatus());
        inApp.adapter.getView(row, null, inApp.listView.listView).performClick();
        Intent opened = shadowOf(inApp).getNextStartedActivity();
        assertEquals("TRACKER", opened.getStringExtra("MODULE"));
        Intent dashboard = route(opened);
        assertEquals(NewRemoteMonitoringOnDashboard.class.getName(), dashboard.getComponent().getClassName());
        // the note names its tracker: the dashboard opens that tracker's entry screen
        Intent tracker = shadowOf(Robolectric.buildActivity(NewRemoteMonitoringOnDashboard.class, dashboard).setup().get()).getNextStartedActivity();
        assertEquals(AddBloodPressureTrackerEntry.class.getName(), tracker.getComponent().getClassName());
        Robolectric.buildActivity(AddBloodPressureTrackerEntry.class, tracker).setup();

        // A second list screen, built after the note was opened, must show the same note with read
        // status "1".
        InAppActivity again = Robolectric.buildActivity(InAppActivity.class).setup().get();
        TestApp.waitUntil(() -> {
            if (welcome(again) < 0 && !again.notifications.isEmpty()) {
                again.adapter.getView(again.notifications.size() - 1, null, again.listView.listView);
            }
            return welcome(again) >= 0 && "1".equals(again.notifications.get(welcome(again)).getReadStatus());
        });
    }

    @Test
    public void pushMessageShowsANotificationThatOpensItsScreen() throws Exception {
        TestApp.signIn();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A data-only message: the title becomes the notification title, and the linkToContext
        // module and action in "context" decide which screen a tap leads to.
        service.onMessageReceived(new RemoteMessage.Builder("clinic@fcm.googleapis.com")
                .addData("title", "Consultation credits")
                .addData("message", "Your order of 5 consultation credits is waiting for payment.")
                .addData("context", "{\"linkToContext\":{\"module\":\"credit\",\"action\":\"viewcredits\"}}").build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The message posts exactly one notification.
        assertEquals(1, shadowOf(manager).size());
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Consultation credits", shadowOf(n).getContentTitle().toString());
        // The saved intent is what a tap on the notification would start. It carries the CREDIT
        // module and still passes through the home screen's routing.
        Intent opened = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("CREDIT", opened.getStringExtra("MODULE"));
        assertEquals(CreditsPaymentActivity.class.getName(), route(opened).getComponent().getClassName());
    }
}
