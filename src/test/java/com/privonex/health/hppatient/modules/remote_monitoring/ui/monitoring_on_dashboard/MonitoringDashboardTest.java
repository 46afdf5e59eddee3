/*
 * Robolectric tests of the remote monitoring dashboards. Each test signs in, and some first post
 * data to the server. Most open MonitoringListActivity, wait for its two plans and reach
 * NewRemoteMonitoringOnDashboard from a plan row's button. Others reach it through a reminder
 * intent or the home screen's monitoring tab. The class has its own waitUntil, which advances the
 * main looper's clock as it polls, and the tests use it wherever the dashboard's tabs must appear.
 * Screens that the dashboard starts for a result are built by hand, and their results are handed
 * back with receiveResult. The last test checks that the older dashboard leaves nothing queued on
 * the main looper.
 */
package com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.monitoring.questions.MonitoringQuestionsFragment;
import app.monitoring.questions.TrackerLogFragment;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.models.GCMModel;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestion;
import com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi;
import com.privonex.health.hppatient.modules.remote_monitoring.activity.MonitoringListActivity;
import com.privonex.health.hppatient.modules.remote_monitoring.activity.MonitoringPlansTest;

import com.privonex.health.hppatient.home.ContinuousCareHome;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.bloodPressureTracker.activity.AddBloodPressureTrackerEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import android.widget.ListView;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import testsupport.TestApp;

/** The remote monitoring dashboard: the plan's log of tracker values, its plan tab with the invoice. */
@RunWith(RobolectricTestRunner.class)
public class MonitoringDashboardTest {

    /** Like TestApp.waitUntil, letting the main looper's clock run too (the dashboard polls for its tabs). */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 tries. Each try advances 100 ms of looper time and sleeps 20 ms, so it covers
        // up to 40 s of looper time and at least 8 s of wall time.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The condition is checked right after idling, so work posted during that 100 ms is
            // already visible.
            if (condition.getAsBoolean()) {
                return;
            }
            // The real sleep gives background threads, such as network answers, time to finish
            // between tries.
            Thread.sleep(20);
        }
        fail("timed out waiting for the app");
    }

    @Test
    public void dashboardShowsTheMonitoredValuesAndThePlan() throws Exception {
        // signed in, the home screen has fetched the trackers' template
        TestApp.signIn();
        // Building the home screen is what makes it fetch the trackers' template. The next line
        // waits for that template to be stored.
        Robolectric.buildActivity(ContinuousCareHome.class).setup();
        TestApp.waitUntil(() -> !ContinuousCarePrefs.getTrackerTemplate(RuntimeEnvironment.getApplication()).isEmpty());
        // A blood pressure entry of 151 over 96, sent later as the data field. The assertion on a
        // breached value below depends on this entry.
        String data = "{\"version\":1,\"fields\":[{\"label\":\"Systolic\",\"name\":\"Systolic\",\"value\":\"151\"},"
                + "{\"label\":\"Diastolic\",\"name\":\"Diastolic\",\"value\":\"96\"}],\"note\":\"\"}";
        // The date is the current time in epoch milliseconds. The JSON is URL-encoded because its
        // quotes, braces and commas would otherwise break the form body.
        assertTrue(TestApp.post("monitorClientApi/addTrackerEntry", "trackerId=-1&trackableId=1&tz=Etc/UTC&date=" + System.currentTimeMillis()
                + "&token=" + ContinuousCarePrefs.getUserAuthToken(RuntimeEnvironment.getApplication())
                + "&data=" + URLEncoder.encode(data, "UTF-8")).getBoolean("status"));

        MonitoringListActivity list = Robolectric.buildActivity(MonitoringListActivity.class).setup().get();
        TestApp.waitUntil(() -> list.listFragment.packages.size() == 2);
        TestApp.touch(MonitoringPlansTest.planRow(list, "Hypertension Care").findViewById(R.id.btnViewLog));
        NewRemoteMonitoringOnDashboard dashboard = RecordsUi.next(list, NewRemoteMonitoringOnDashboard.class);

        // At least two items are needed: the day item and one value under it.
        waitUntil(() -> dashboard.monitoringFragment.summaryFragment instanceof TrackerLogFragment
                && ((TrackerLogFragment) dashboard.monitoringFragment.summaryFragment).logItems != null
                && ((TrackerLogFragment) dashboard.monitoringFragment.summaryFragment).logItems.size() >= 2);
        TrackerLogFragment log = (TrackerLogFragment) dashboard.monitoringFragment.summaryFragment;
        assertEquals("Hypertension Care", dashboard.header.dropDownView.getText());
        assertEquals(3, log.logItems.get(0).getViewType()); // the day, then its values
        assertTrue(log.logItems.stream().anyMatch(e -> e.isValueBreached()));

        // Moves the pager to its second page, where the plan's details are shown.
        dashboard.monitoringFragment.viewPager.setCurrentItem(1);
        waitUntil(() -> dashboard.monitoringFragment.planFragment.subscriptionLabel.getText().toString().contains("USD 25.00"));
        assertTrue(dashboard.monitoringFragment.planFragment.trackersLabel.getText().toString().contains("Blood Pressure"));
    }

    @Test
    public void aReminderOfThePlanThatIsNotTheFirstOpensThatPlanWithItsQuestionsLeft() throws Exception {
        TestApp.signIn();
        MonitoringListActivity list = Robolectric.buildActivity(MonitoringListActivity.class).setup().get();
        TestApp.waitUntil(() -> list.listFragment.packages.size() == 2);
        // the patient opens an adherence reminder of the second plan, as the notification router hands it on
        GCMModel reminder = new GCMModel();
        reminder.setAction("adherencereminder");
        // Takes the id of the second plan in the list, so that the reminder doesn't point at the
        // plan the dashboard would show by default.
        reminder.setPackageId(list.listFragment.packages.get(1).getContinuousCarePackage().getCcPackageId());
        // The dashboard is built directly with the reminder in its GCMMODEL extra, instead of
        // being started from a list screen.
        NewRemoteMonitoringOnDashboard dashboard = Robolectric.buildActivity(NewRemoteMonitoringOnDashboard.class,
                new Intent(list, NewRemoteMonitoringOnDashboard.class).putExtra("GCMMODEL", reminder)).setup().get();
        // remainingQuestions stays at -1 until it has been loaded, so this waits for it and for
        // the log fragment's plan together.
        waitUntil(() -> dashboard.remainingQuestions != -1 && dashboard.monitoringFragment.summaryFragment instanceof TrackerLogFragment
                && ((TrackerLogFragment) dashboard.monitoringFragment.summaryFragment).packageModel != null);
        // One more second of looper time, so the header has settled on the reminder's plan before
        // it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Diabetes Care", dashboard.header.dropDownView.getText());
        assertEquals(8, dashboard.remainingQuestions); // that plan's questions left, not the first plan's
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void updateAMonitoredTrackerFromTheDashboard() throws Exception {
        TestApp.signIn();
        Robolectric.buildActivity(ContinuousCareHome.class).setup();
        TestApp.waitUntil(() -> !ContinuousCarePrefs.getTrackerTemplate(RuntimeEnvironment.getApplication()).isEmpty());
        MonitoringListActivity list = Robolectric.buildActivity(MonitoringListActivity.class).setup().get();
        TestApp.waitUntil(() -> list.listFragment.packages.size() == 2);
        TestApp.touch(MonitoringPlansTest.planRow(list, "Hypertension Care").findViewById(R.id.btnUpdateTracker));
        NewRemoteMonitoringOnDashboard dashboard = RecordsUi.next(list, NewRemoteMonitoringOnDashboard.class);
        waitUntil(() -> dashboard.monitoringFragment.summaryFragment instanceof TrackerLogFragment
                && ((TrackerLogFragment) dashboard.monitoringFragment.summaryFragment).packageModel != null);
        TrackerLogFragment log = (TrackerLogFragment) dashboard.monitoringFragment.summaryFragment;
        // Waits until the total count matches the number of non-day items (view type other than
        // 3), that is, until every entry has loaded.
        waitUntil(() -> TestApp.answered() && log.logItems != null
                && log.totalCount == log.logItems.stream().filter(e -> e.getViewType() != 3).count());
        // The count before the new entry. The last wait expects exactly one more entry.
        long before = log.totalCount;

        // the bottom bar's button lists the plan's trackers; the patient picks blood pressure
        TestApp.touch(dashboard.updateTrackerButton);
        assertTrue(log.updateDialog.isShowing());
        // the plan's three trackers show whole, below the dialog's title
        ListView trackers = log.updateDialog.listView.listView;
        int[] title = new int[2];
        int[] rows = new int[2];
        // getLocationInWindow fills x into index 0 and y into index 1. Only the y values are
        // compared.
        log.updateDialog.titleView.getLocationInWindow(title);
        trackers.getLocationInWindow(rows);
        // The list's top must be at or below the bottom of the title, so the title doesn't cover
        // any row.
        assertTrue(rows[1] >= title[1] + log.updateDialog.titleView.getHeight());
        // Exactly three rows, and the third one's bottom lies within the list's height, so every
        // row is fully visible.
        assertTrue(trackers.getChildCount() == 3 && trackers.getChildAt(2).getBottom() <= trackers.getHeight());
        TestApp.touch(RecordsUi.find(trackers, "Blood Pressure"));
        // Gives the tap 300 ms of looper time to start the entry screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ShadowActivity.IntentForResult open = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(1990, open.requestCode);
        AddBloodPressureTrackerEntry entry = Robolectric.buildActivity(AddBloodPressureTrackerEntry.class, open.intent).setup().get();
        entry.entryFragment.systolicField.setText("118");
        entry.entryFragment.diastolicField.setText("76");
        // The save is triggered through the button's ripple view.
        entry.entryFragment.saveButton.getRippleView().performClick();
        TestApp.waitUntil(entry::isFinishing);
        // Handing back the entry screen's result is what makes the log reload with the new value.
        shadowOf(dashboard).receiveResult(open.intent, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
        // Both the server's total and the shown non-day items must grow by exactly one.
        waitUntil(() -> log.totalCount == before + 1 && log.logItems.stream().filter(e -> e.getViewType() != 3).count() == before + 1);
    }

    @Test
    public void askThePlansTeamAQuestionFromTheFirstTab() throws Exception {
        TestApp.signIn();
        // the home screen's monitoring tab opens the dashboard on the first plan; the patient picks the other one
        ContinuousCareHome home = Robolectric.buildActivity(ContinuousCareHome.class).setup().get();
        home.bottomBar.getTabWithId(R.id.tabRemoteMonitoring).performClick();
        // A second of looper time lets the tab switch start the dashboard before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        NewRemoteMonitoringOnDashboard dashboard = RecordsUi.next(home, NewRemoteMonitoringOnDashboard.class);
        waitUntil(() -> dashboard.monitoringFragment.summaryFragment instanceof TrackerLogFragment
                && ((TrackerLogFragment) dashboard.monitoringFragment.summaryFragment).packageModel != null);
        RecordsUi.choose(dashboard.header.dropDownView, "Diabetes Care");
        // The second plan has 8 questions left. The test waits for that value before asking.
        waitUntil(() -> TestApp.answered() && dashboard.remainingQuestions == 8);

        // on the tab where the dashboard opens, the bottom bar's ask button opens the question form for the plan;
        // the question goes to its team
        TestApp.touch(dashboard.askQuestionButton);
        ShadowActivity.IntentForResult open = shadowOf(dashboard).getNextStartedActivityForResult();
        // The ask button opens the question form, which is checked by the started intent's class
        // name.
        assertEquals(AskNewQuestion.class.getName(), open.intent.getComponent().getClassName());
        AskNewQuestion ask = Robolectric.buildActivity(AskNewQuestion.class, open.intent).setup().get();
        ask.reasonEditText.setText("My evening readings are higher than the morning ones. Is that expected?");
        ask.submitButton.paperButton.performClick();
        TestApp.waitUntil(ask::isFinishing);
        // The form's result goes back to the dashboard, which reloads its questions and the count
        // left.
        shadowOf(dashboard).receiveResult(open.intent, shadowOf(ask).getResultCode(), shadowOf(ask).getResultIntent());

        MonitoringQuestionsFragment questions = (MonitoringQuestionsFragment) dashboard.monitoringFragment.questions;
        // Two items means the new question plus the list's footer.
        waitUntil(() -> TestApp.answered() && questions.questions.size() == 2 && !questions.loading); // the question, then the list's footer
        assertTrue(questions.questions.get(0).getTitle().startsWith("My evening readings"));
        // Asking one question takes the count from 8 to 7.
        assertEquals(7, dashboard.remainingQuestions);
    }

    @Test
    public void leavingTheOlderDashboardBeforeItsPlansLoadStopsItsSetupPolling() throws Exception {
        TestApp.signIn();
        // no screen of the app starts this older dashboard any more; it is built as the manifest declares it
        ActivityController<RemoteMonitoringOnDashboard> screen = Robolectric.buildActivity(RemoteMonitoringOnDashboard.class).setup();
        // The screen is torn down right after setup, before the plans request has been answered.
        screen.pause().stop().destroy();
        // the plans arrive after the patient has left, and their callback starts the polling for the tabs
        TestApp.waitUntil(TestApp::answered);
        // Runs five seconds of looper time, enough for any polling the late callback might start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Duration.ZERO here means no task is left queued on the main looper once the screen is
        // gone.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
