/*
 * Robolectric tests that drive the patient's trackers screens end to end against the test server
 * that TestApp reaches through get and post. Most tests start from openTrackers, which grants the
 * data-sharing consent, signs in, loads the profile, deletes every tracker entry on the server and
 * opens the trackers screen from the home drawer. From there, helpers move through the screens:
 * reopen and openLog lead back to a log, edit goes from a log's newest entry to its edit screen,
 * and pick and tap stand in for the user's fingers. Entry screens are started for a result, but
 * Robolectric does not pass that result back to the starter, so each test hands it to the log with
 * receiveResult before waiting for the log to reload. row inflates a fresh adapter view for a
 * position, and texts gathers its visible text for the assertions.
 */
package com.privonex.health.hppatient.modules.mytrackers.ui.activity_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestApp.get;
import static testsupport.TestApp.open;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import app.storage.prefs.ContinuousCarePrefs;
import app.tracker.list.AllTrackersFragment;
import app.tracker.list.MyTrackersFragment;

import app.consultation.dialog.FourViewDialog;
import app.consultation.dialog.RescheduleTimePickerDialog;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.modules.hplist.ui.FindDoctorTest;
import app.ble.ixdadex.connection.BloodPressureManualEntryFragment;

import app.consultation.dialog.ChooseCameraGalleryDialog;
import com.github.mikephil.charting.data.LineData;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperZero;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_tracker_detail_views.TrackerDetailViewWithHistory;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddBloodSugerTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddCholesterolTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddCreatineTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddExerciseTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddFoodTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddJointStiffnessEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddMoodTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddOxygenLevelTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddPainTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddPulseTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddSkinTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddSleepTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddThyroidTrackerAdd;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddTrackerSingleField;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.addECGTracker.AddEcgTrackerActivity;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.addTrackerChoiceWithSingleField.AddTrackerChoiceWithSingleFieldActivity;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.addTrackerSeekBarWithSingleField.AddTrackerSeekBarWithSingleFieldActivity;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.bloodPressureTracker.activity.AddBloodPressureTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.IndividualTrackerLogWithGraph;
import com.privonex.health.hppatient.home.login_flow.LoginPageWithSingleField;

import app.socket.SocketListenerRegistry;
import app.socket.SocketService;
import app.socket.SocketSignal;
import app.socket.opentok.OpenTokSocketClient;

import com.google.android.material.snackbar.Snackbar;
import com.opentok.android.Session;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Locale;

import testsupport.TestApp;

/** Health trackers, from the trackers screen the home opens, for the signed-in patient. */
@RunWith(RobolectricTestRunner.class)
public class TrackersTest {

    /**
     * Adds a Weight entry from the all-trackers tab and checks its value and time in the log. It
     * then finds Weight among my trackers, deletes the entry there, and confirms on the server
     * that the patient has no trackers left.
     */
    @Test
    public void allTrackersAddOneToMineAndRemoveIt() throws Exception {
        MyTrackersActivity screen = openTrackers();
        MyTrackersFragment mine = (MyTrackersFragment) page(screen, 0);
        // The first page loads when the screen opens; waiting for its adapter means that load has
        // ended before the test switches to the third tab.
        TestApp.waitUntil(() -> mine.listView.getListViewCustom().getAdapter() != null);
        // All trackers, by group; open Weight and add an entry.
        screen.trackerFragment.slidingTabLayout.tabStrip.getChildAt(2).performClick();
        // Pager page 2 belongs to tab strip child 2, the tab just clicked.
        AllTrackersFragment all = (AllTrackersFragment) page(screen, 2);
        TestApp.waitUntil(() -> all.trackers != null && all.trackers.size() > 0);
        ListView allList = all.listView.getListViewCustom();
        // Scans the whole list and keeps the last index whose text is "Weight"; the index stays -1
        // if no row matches.
        int weight = -1;
        for (int i = 0; i < all.trackers.size(); i++) {
            weight = "Weight".equals(all.trackers.get(i).getText()) ? i : weight;
        }
        // The click goes to the tracker-name view of a freshly built row, and its listener starts
        // the log activity that open then picks up.
        row(allList, weight).findViewById(R.id.textViewTrackerName).performClick();
        IndividualTrackerLogWithGraph log =
                open(screen, IndividualTrackerLogWithGraph.class);
        log.addEntryButton.performClick();
        AddTrackerSingleField add =
                open(log, AddTrackerSingleField.class);
        // The entry's date, touched, opens the picker; the reading is taken two days ago at 07:30.
        Calendar taken = Calendar.getInstance();
        // Two days back from now, with the hour and minute replaced; the seconds stay as they
        // were, but the checked format only goes down to minutes.
        taken.add(Calendar.DAY_OF_MONTH, -2);
        taken.set(Calendar.HOUR_OF_DAY, 7);
        taken.set(Calendar.MINUTE, 30);
        TestApp.touch(add.dateLayout);
        pick(taken);
        add.valueEdit.setText("72.5");
        add.saveButton.getRippleView().performClick();
        // Saving sends the entry and then finishes the screen, so finishing marks the point where
        // the entry is stored.
        TestApp.waitUntil(add::isFinishing);
        // Hands the add screen's result code and intent to the log, as the framework would, so the
        // log reloads its entries.
        shadowOf(log).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // With one entry the log holds three items and the entry sits at index 2; index 0 is the
        // graph row, as the blood pressure test reads it.
        TestApp.waitUntil(() -> log.logItems.size() == 3);
        assertEquals("72.5", log.logItems.get(2).getData());
        // Taken at 07:30, the expected text ends in "07:30 AM". The log shows date and time in two
        // fields, so the test joins them with a space before comparing.
        assertEquals(new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH).format(taken.getTime()),
                log.logItems.get(2).getRecordedDateTimezone() + " " + log.logItems.get(2).getRecordedTimeTimezone());

        // Weight is now among my trackers; open it there and delete its only entry (long press, confirm).
        MyTrackersActivity again = reopen(screen);
        MyTrackersFragment mine2 = (MyTrackersFragment) page(again, 0);
        TestApp.waitUntil(() -> mine2.trackers.size() == 1);
        assertEquals("Weight", mine2.trackers.get(0).getName());
        row(mine2.listView.getListViewCustom(), 0).findViewById(R.id.textViewTrackerName).performClick();
        IndividualTrackerLogWithGraph mineLog = open(again, IndividualTrackerLogWithGraph.class);
        TestApp.waitUntil(() -> mineLog.logItems.size() == 3);
        // A long press on the only entry row opens the confirmation dialog for deleting it.
        row(mineLog.listView.getListViewCustom(), 2).performLongClick();
        FourViewDialog confirm = (FourViewDialog) ShadowDialog.getLatestDialog();
        confirm.okButton.performClick();
        // Once the last entry is gone, the log's item list empties completely, leading items
        // included.
        TestApp.waitUntil(() -> mineLog.logItems.isEmpty());
        MyTrackersActivity third = reopen(again);
        MyTrackersFragment mine3 = (MyTrackersFragment) page(third, 0);
        TestApp.waitUntil(() -> mine3.trackers.isEmpty() && mine3.listView.emptyLayout.getVisibility() == View.VISIBLE);
        // A server-side check: after its last entry is deleted, Weight is no longer among the
        // patient's trackers.
        assertEquals(0, new JSONObject(get("monitorClientApi/getTrackers?token=" + ContinuousCarePrefs.getUserAuthToken(third)))
                .getJSONArray("trackers").length());
    }

    /**
     * For each tracker kind, opens its log from the all-trackers tab and fills and saves its entry
     * screen. It then checks that the new log row shows the expected text.
     */
    @Test
    public void anEntryOfEachKindShowsInItsLog() throws Exception {
        MyTrackersActivity screen = openTrackers();
        screen.trackerFragment.slidingTabLayout.tabStrip.getChildAt(2).performClick();
        AllTrackersFragment all = (AllTrackersFragment) page(screen, 2);
        TestApp.waitUntil(() -> all.trackers.size() > 0);
        Calendar bedTime = Calendar.getInstance();
        // Eight hours before now; the Sleep entry's row is then expected to show "8".
        bedTime.add(Calendar.HOUR_OF_DAY, -8);
        // tracker, what the user enters on its entry screen (then saves), what its log row shows
        Object[][] kinds = {
                {"Blood Pressure", (Fill) a -> {
                    // The blood pressure fields and their save button belong to a fragment held by
                    // the entry activity.
                    BloodPressureManualEntryFragment f = ((AddBloodPressureTrackerEntry) a).entryFragment;
                    f.systolicField.setText("118");
                    f.diastolicField.setText("76");
                    f.saveButton.getRippleView().performClick();
                }, "118/76"},
                {"Blood Sugar", (Fill) a -> {
                    ((AddBloodSugerTrackerEntry) a).readingField.setText("104");
                    ((AddBloodSugerTrackerEntry) a).saveButton.getRippleView().performClick();
                }, "104"},
                {"Cholesterol", (Fill) a -> {
                    ((AddCholesterolTrackerEntry) a).totalCholesterolEditText.setText("185");
                    ((AddCholesterolTrackerEntry) a).hdlEditText.setText("52");
                    ((AddCholesterolTrackerEntry) a).saveButton.getRippleView().performClick();
                }, "185"},
                {"Creatinine", (Fill) a -> {
                    ((AddCreatineTrackerEntry) a).creatinineEditText.setText("0.9");
                    ((AddCreatineTrackerEntry) a).saveButton.getRippleView().performClick();
                }, "0.9"},
                {"Exercise", (Fill) a -> {
                    ((AddExerciseTrackerEntry) a).durationEditText.setText("35");
                    ((AddExerciseTrackerEntry) a).saveButton.getRippleView().performClick();
                }, "35"},
                {"Food", (Fill) a -> {
                    ((AddFoodTrackerEntry) a).foodEditText.setText("Oat porridge");
                    ((AddFoodTrackerEntry) a).fluidIntakeEditText.setText("250");
                    ((AddFoodTrackerEntry) a).saveButton.getRippleView().performClick();
                }, "Oat porridge"},
                {"Joint Stiffness", (Fill) a -> {
                    ((AddJointStiffnessEntry) a).painSeekBar.setSeekPosition(75); // the seek bar's progress, 0-100
                    ((AddJointStiffnessEntry) a).saveButton.getRippleView().performClick();
                }, "Stiffness : 3"},
                {"Mood Tracker", (Fill) a -> ((AddMoodTrackerEntry) a).saveButton.getRippleView().performClick(), ""},
                {"Oxygen Level", (Fill) a -> {
                    ((AddOxygenLevelTrackerEntry) a).oxygenLevelEditText.setText("97");
                    ((AddOxygenLevelTrackerEntry) a).saveButton.getRippleView().performClick();
                }, "97"},
                {"Pain", (Fill) a -> {
                    ((AddPainTrackerEntry) a).painSeekBar.setSeekPosition(40);
                    ((AddPainTrackerEntry) a).durationEditText.setText("20");
                    ((AddPainTrackerEntry) a).locationEditText.setText("Lower back");
                    ((AddPainTrackerEntry) a).saveButton.getRippleView().performClick();
                }, "Lower back"},
                {"Pulse", (Fill) a -> {
                    ((AddPulseTrackerEntry) a).pulseEditText.setText("72");
                    ((AddPulseTrackerEntry) a).saveButton.getRippleView().performClick();
                }, "72"},
                {"Skin Condition", (Fill) a -> {
                    ((AddSkinTrackerEntry) a).conditionEditText.setText("Dry patches");
                    ((AddSkinTrackerEntry) a).areaEditText.setText("Elbows");
                    ((AddSkinTrackerEntry) a).saveButton.getRippleView().performClick();
                }, "Dry patches"},
                {"Sleep", (Fill) a -> {
                    // Touching the bed-time layout opens the date and time picker, and pick sets
                    // it to bedTime.
                    TestApp.touch(((AddSleepTrackerEntry) a).timeToBedLayout);
                    pick(bedTime);
                    ((AddSleepTrackerEntry) a).saveButton.getRippleView().performClick();
                }, "8"},
                {"Thyroid", (Fill) a -> {
                    ((AddThyroidTrackerAdd) a).valueFields[0].setText("2.1");
                    ((AddThyroidTrackerAdd) a).saveButton.getRippleView().performClick();
                }, "2.1"},
                {"Haemoglobin", (Fill) a -> {
                    ((AddTrackerSingleField) a).valueEdit.setText("13.4");
                    ((AddTrackerSingleField) a).saveButton.getRippleView().performClick();
                }, "13.4"},
                {"Blood Ketone", (Fill) a -> {
                    // The value field here is checked inside its group, and the second radio
                    // choice below brings that group back before a value is typed.
                    AddTrackerChoiceWithSingleFieldActivity c = (AddTrackerChoiceWithSingleFieldActivity) a;
                    // Negative, chosen at opening, takes no value: the value fields fade out with their group.
                    assertTrue(c.valueField.getParent() == c.valueFieldsGroup && c.valueFieldsGroup.getAlpha() == 0);
                    // tap sends a press and a release and then lets a second of animation pass.
                    tap(c.firstRadioButton.radioButton);
                    // Save, slid up with the layout below the value, takes a finger (without a date it asks for one).
                    String date = c.dateField.getText().toString();
                    c.dateField.setText("");
                    TestApp.touch(c.saveButton.paperButton);
                    // Touching save with an empty date leaves the validation message on the date
                    // field, and the screen does not finish.
                    assertEquals(c.getString(R.string.error_text_date_missing), c.dateField.getValidateMessage());
                    c.dateField.setText(date);
                    TestApp.touch(c.secondRadioButton.radioButton);
                    // Gives the value group a second to animate in after the choice changes,
                    // before its field is filled.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    c.valueField.setText("1.5");
                    TestApp.touch(c.saveButton.paperButton);
                }, "Positive"},
                {"Fatigue", (Fill) a -> {
                    ((AddTrackerSeekBarWithSingleFieldActivity) a).scaleSeekBar.setProgress(2);
                    ((AddTrackerSeekBarWithSingleFieldActivity) a).saveButton.getRippleView().performClick();
                }, "Moderate"},
                {"ECG", (Fill) a -> {
                    // The ECG screen takes an attached file, which goes through a gallery pick and
                    // an upload before it can be saved.
                    AddEcgTrackerActivity ecg = (AddEcgTrackerActivity) a;
                    ecg.fileUploadView.touchArea.performClick();
                    ((ChooseCameraGalleryDialog) ShadowDialog.getLatestDialog()).galleryButton.paperButton.performClick();
                    // The gallery button starts an activity for a result; the test takes that
                    // intent so it can answer it itself.
                    Intent pick = shadowOf(ecg).getNextStartedActivityForResult().intent;
                    // A small file in the app's cache whose bytes begin with a PDF header,
                    // returned below as the gallery's choice by its file URI.
                    File pdf = new File(ecg.getCacheDir(), "ecg-rest.pdf");
                    try {
                        Files.write(pdf.toPath(), "%PDF-1.4 resting ECG".getBytes());
                    } catch (java.io.IOException e) {
                        // Fill.fill declares no checked exceptions, so the IOException is wrapped
                        // in an unchecked one.
                        throw new IllegalStateException(e);
                    }
                    shadowOf(ecg).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
                    // Saving waits until the upload has ended and the attached list holds the
                    // file.
                    TestApp.waitUntil(() -> !ecg.fileUploadView.isUploading() && !ecg.fileUploadView.getAttachImages().isEmpty());
                    ecg.saveButton.getRippleView().performClick();
                }, "ecg-rest.pdf"},
        };
        // Each kind runs in turn on the same trackers screen, and a new log is opened for each
        // one.
        for (Object[] kind : kinds) {
            String name = (String) kind[0];
            int at = -1;
            for (int i = 0; i < all.trackers.size(); i++) {
                at = name.equals(all.trackers.get(i).getText()) ? i : at;
            }
            row(all.listView.getListViewCustom(), at).findViewById(R.id.textViewTrackerName).performClick();
            IndividualTrackerLogWithGraph log = open(screen, IndividualTrackerLogWithGraph.class);
            log.addEntryButton.performClick();
            Intent next = shadowOf(log).getNextStartedActivity();
            // Each tracker starts a different entry class, so the screen is built from the started
            // intent's class name; setup runs it through create, start and resume.
            Activity add = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Runs the work that creation posted to the main looper before the fields are filled.
            shadowOf(Looper.getMainLooper()).idle();
            ((Fill) kind[1]).fill(add);
            TestApp.waitUntil(add::isFinishing);
            shadowOf(log).receiveResult(next, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
            // The server was cleared when the test began, so each tracker's log counts exactly its
            // one new entry.
            TestApp.waitUntil(() -> log.totalCount == 1 && !log.logItems.isEmpty());
            IndividualTrackerLogModel entry = log.logItems.get(log.logItems.size() - 1);
            String shown = texts(row(log.listView.getListViewCustom(), log.logItems.size() - 1));
            // Prints each row's text on one line in the test output, with newlines shown as " | ".
            System.out.println(name + " -> " + shown.replace("\n", " | "));
            // A substring check. Mood Tracker's expected text is empty and any text contains it,
            // so that case only proves the save and reload.
            assertTrue(name + " shows " + shown, shown.contains((String) kind[2]));
            // Closing the log sends the flow back to the trackers screen for the next kind.
            log.finish();
        }
    }

    /**
     * Posts three blood pressure readings straight to the server, then checks the log's graph and
     * alert and the newest entry's detail page.
     */
    @Test
    public void logGraphsReadingsOverTimeAndEntryDetailShowsHistoryAndReview() throws Exception {
        MyTrackersActivity screen = openTrackers();
        // Three blood pressure readings on three days; the last is high, so the care plan's team reviews it.
        long day = 24 * 3600 * 1000L, now = System.currentTimeMillis();
        String[] readings = {"128/82", "135/85", "162/101"};
        // The date for reading i is now minus (2 - i) days: i = 0 gives two days ago, i = 1
        // yesterday and i = 2 now, so "162/101" is the newest reading.
        for (int i = 0; i < readings.length; i++) {
            String[] v = readings[i].split("/");
            // The entry's data is a JSON document with Systolic and Diastolic fields and an empty
            // note; it is URL-encoded into the form body.
            String data = "{\"version\":1,\"fields\":[{\"label\":\"Systolic\",\"name\":\"Systolic\",\"value\":\"" + v[0]
                    + "\"},{\"label\":\"Diastolic\",\"name\":\"Diastolic\",\"value\":\"" + v[1] + "\"}],\"note\":\"\"}";
            assertTrue(TestApp.post("monitorClientApi/addTrackerEntry", "trackerId=-1&trackableId=1&tz=Etc/UTC&date=" + (now - (2 - i) * day)
                    + "&token=" + ContinuousCarePrefs.getUserAuthToken(screen) + "&data=" + URLEncoder.encode(data, "UTF-8")).getBoolean("status"));
        }
        // Reopening lets my trackers load the tracker that the posted entries created.
        MyTrackersActivity again = reopen(screen);
        MyTrackersFragment mine = (MyTrackersFragment) page(again, 0);
        TestApp.waitUntil(() -> mine.trackers.size() == 1);
        row(mine.listView.getListViewCustom(), 0).findViewById(R.id.textViewTrackerName).performClick();
        IndividualTrackerLogWithGraph log = open(again, IndividualTrackerLogWithGraph.class);
        TestApp.waitUntil(() -> log.totalCount == 3 && !log.logItems.isEmpty());

        // The graph over time: systolic and diastolic, three readings each, oldest first.
        View graphRow = row(log.listView.getListViewCustom(), 0);
        // The graph row's tag is its view holder, which exposes the title, the last-update text
        // and the chart.
        WraperZero graph = (WraperZero) graphRow.getTag();
        assertEquals("Blood Pressure", graph.getTextViewTitle().getText().toString());
        String updated = graph.getTextViewLastUpdateDate().getText().toString();
        // The date must have a two-digit day, a three-letter month and a four-digit year.
        assertTrue(updated, updated.matches("Last updated: \\d\\d \\w{3} \\d{4}"));
        LineData lines = graph.getChartTracker().getData();
        // Two data sets with three points each. The points go oldest first, so the newest reading,
        // systolic 162, is entry 2 of set 0.
        assertEquals(2, lines.getDataSetCount());
        assertEquals(3, lines.getDataSetByIndex(0).getEntryCount());
        assertEquals(162f, lines.getDataSetByIndex(0).getEntryForIndex(2).getY(), 0.01f);
        // Row 2, the first row after the two leading items, holds the newest reading.
        assertTrue(texts(row(log.listView.getListViewCustom(), 2)).contains("162/101"));
        // The high reading's row shows a visible alert image that has a drawable set.
        assertTrue(row(log.listView.getListViewCustom(), 2).findViewById(R.id.imageViewAlert) instanceof android.widget.ImageView alert && alert.getVisibility() == View.VISIBLE && alert.getDrawable() != null);

        // The newest entry's detail: the plan that watches it, the team's review and the entry's history.
        row(log.listView.getListViewCustom(), 2).performClick();
        TrackerDetailViewWithHistory detail = open(log, TrackerDetailViewWithHistory.class);
        // The detail list fills as its data arrives, so the test waits for more than three rows.
        TestApp.waitUntil(() -> detail.items.size() > 3);
        StringBuilder shown = new StringBuilder();
        // Joins the visible text of every detail row, so each check below can match anywhere on
        // the page.
        for (int i = 0; i < detail.items.size(); i++) {
            shown.append(texts(row(detail.listView.getListViewCustom(), i)));
        }
        assertTrue(shown.toString(), shown.toString().contains("162/101"));
        assertTrue(shown.toString(), shown.toString().contains("Hypertension Care"));
        // The reviewer and the review message come from the server's record of the care team's
        // review of this entry.
        assertTrue(shown.toString(), shown.toString().contains("Reviewed by Dr. Maya Patel"));
        assertTrue(shown.toString(), shown.toString().contains("Your blood pressure reading is outside your target range."));
        assertTrue(shown.toString(), shown.toString().contains("Added by Alex Morgan"));
    }

    /**
     * Saving a Weight value above the template's limit shows the "greater" validation message, and
     * the screen stays open.
     */
    @Test
    public void aValueOutsideItsLimitsShowsTheMessageAndIsNotSent() throws Exception {
        MyTrackersActivity screen = openTrackers();
        screen.trackerFragment.slidingTabLayout.tabStrip.getChildAt(2).performClick();
        AllTrackersFragment all = (AllTrackersFragment) page(screen, 2);
        TestApp.waitUntil(() -> all.trackers.size() > 0);
        // Relies on Weight being third in the all-trackers list; the assertion below checks that
        // the right log opened.
        row(all.listView.getListViewCustom(), 2).findViewById(R.id.textViewTrackerName).performClick();
        IndividualTrackerLogWithGraph log = open(screen, IndividualTrackerLogWithGraph.class);
        assertEquals("Weight", log.trackerType);
        log.addEntryButton.performClick();
        AddTrackerSingleField add = open(log, AddTrackerSingleField.class);
        add.valueEdit.setText("900"); // the template's limit for kg is 500
        add.saveButton.getRippleView().performClick();
        // Runs the validation that the save click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(add.getString(R.string.error_value_greater), add.valueEdit.getValidateMessage());
        // The screen is still ready to save and has not finished, so no entry was sent and no
        // result was returned.
        assertTrue(add.readyToSave && !add.isFinishing());
    }

    /**
     * Changing the blood ketone unit on the entry screen updates only that unit in the settings.
     * An entry dated two days back then opens for editing with that date.
     */
    @Test
    public void aChoiceEntryKeepsItsDateWhenEditedAndItsUnitKeepsTheWaistUnit() throws Exception {
        MyTrackersActivity screen = openTrackers();
        // The log tab's entries, answered with the units as they were, are in before the units change.
        TestApp.waitUntil(TestApp::answered);
        String token = ContinuousCarePrefs.getUserAuthToken(screen);
        // Sets the units on the server and stores the returned settings in the preferences, where
        // the app reads its units.
        ContinuousCarePrefs.setUserUnitSettings(TestApp.post("setUnitSettingsUsingToken", "token=" + token
                + "&weight=1&waist=3&bloodKetone=1").getJSONObject("userSettings").toString(), screen);
        IndividualTrackerLogWithGraph log = openLog(screen, "Blood Ketone");
        log.addEntryButton.performClick();
        AddTrackerChoiceWithSingleFieldActivity add = open(log, AddTrackerChoiceWithSingleFieldActivity.class);
        // Positive takes a value, in a unit: another unit for blood ketone is saved to the settings; the waist's stays.
        TestApp.touch(add.secondRadioButton.radioButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FindDoctorTest.choose(add.unitsDropDown, "mmol/L");
        // Picking a unit saves it to the settings, and the save button is enabled again only after
        // that.
        TestApp.waitUntil(() -> add.saveButton.isEnabled());
        // The server now holds a new blood ketone unit, while the waist unit still has the value
        // that was set above.
        JSONObject units = new JSONObject(get("getUnitSettingsUsingToken?token=" + token)).getJSONObject("userSettings");
        assertEquals(2, units.getInt("bloodKetone"));
        assertEquals(3, units.getInt("waist"));
        // An entry taken two days ago, opened from its detail for editing, shows the day it was taken.
        Calendar taken = Calendar.getInstance();
        taken.add(Calendar.DAY_OF_MONTH, -2);
        // The top date layout opens the same date and time picker that pick drives.
        TestApp.touch(add.dateTopLayout);
        pick(taken);
        add.valueField.setText("1.5");
        TestApp.touch(add.saveButton.paperButton);
        TestApp.waitUntil(add::isFinishing);
        shadowOf(log).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        TestApp.waitUntil(() -> log.totalCount == 1 && !log.logItems.isEmpty());
        AddTrackerChoiceWithSingleFieldActivity edit = edit(log, AddTrackerChoiceWithSingleFieldActivity.class);
        // The edit screen formats the date with the default locale. The minutes come from when
        // taken was created, since only the day was moved back.
        assertEquals(new SimpleDateFormat("dd/MMM/yyyy hh:mm a").format(taken.getTime()), edit.dateField.getText().toString());
    }

    /**
     * Corrects a saved blood sugar reading twice through its edit screen: once with the reading
     * alone, then adding an insulin dose and the time it was taken.
     */
    @Test
    public void aBloodSugarReadingCorrectedWithAndWithoutInsulinIsSaved() throws Exception {
        MyTrackersActivity screen = openTrackers();
        IndividualTrackerLogWithGraph log = openLog(screen, "Blood Sugar");
        log.addEntryButton.performClick();
        AddBloodSugerTrackerEntry add = open(log, AddBloodSugerTrackerEntry.class);
        add.readingField.setText("132");
        add.saveButton.getRippleView().performClick();
        TestApp.waitUntil(add::isFinishing);
        shadowOf(log).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        TestApp.waitUntil(() -> log.totalCount == 1 && !log.logItems.isEmpty());

        // The reading corrected alone: the server's reply lists the fields up to the reading method (5).
        AddBloodSugerTrackerEntry edit = edit(log, AddBloodSugerTrackerEntry.class);
        edit.readingField.setText("128");
        edit.saveButton.getRippleView().performClick();
        TestApp.waitUntil(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The edit screen returns the updated entry as a serialized model under the "MODEL" extra.
        assertEquals("128", ((IndividualTrackerLogModel) shadowOf(edit).getResultIntent().getSerializableExtra("MODEL")).getData());
        // Then with 5 units of insulin taken at 8 AM and no basal insulin: up to the insulin's time (7).
        AddBloodSugerTrackerEntry insulin = edit(log, AddBloodSugerTrackerEntry.class);
        insulin.insulinField.setText("5");
        TestApp.touch(insulin.takenAtLayout);
        // The taken-at layout opens a standard TimePickerDialog. It is set to 08:00 and its
        // positive button confirms the time.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        insulin.saveButton.getRippleView().performClick();
        TestApp.waitUntil(insulin::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(insulin).getResultCode());
        // The model's third data line turns the dose and time into text, here 5 units at 08:00
        // shown in 12-hour form.
        assertEquals("Insulin 5 Unit taken at 08:00 AM",
                ((IndividualTrackerLogModel) shadowOf(insulin).getResultIntent().getSerializableExtra("MODEL")).getDataThree());
    }

    /**
     * A socket signal received while the home is showing appears as a snackbar in the home's
     * window.
     */
    @Test
    public void aSignalOfTheTrackersEventShowsAsAnInAppNotificationOnAnotherScreen() throws Exception {
        TestApp.signIn();
        ContinuousCareHome home = TestApp.home();
        // A session's signals wired to the app's socket listeners as the socket service wires a client.
        Session session = new Session.Builder(home, "key", "session-1").build();
        session.connect("token-1");
        OpenTokSocketClient client = new OpenTokSocketClient(session);
        session.setSignalListener(client);
        SocketService.SocketConfig config = new SocketService.SocketConfig();
        config.client = client;
        config.handlers = new SocketListenerRegistry();
        // The service wires the client to the registry's handlers when it is built; the instance
        // itself is not kept.
        new SocketService(config, null);
        SocketSignal signal = new SocketSignal();
        signal.type = "test";
        signal.data = "Your care team reviewed your readings";
        client.sendSignal(signal);
        // Delivers the signal's work posted to the main looper before the view tree is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The home, which does not take the trackers' event itself, shows it as an in-app notification.
        assertTrue(holds(home.getWindow().getDecorView(), Snackbar.SnackbarLayout.class));
    }

    /**
     * Lets the kinds table hold each entry screen's actions as a lambda over a plain Activity.
     */
    interface Fill {
        void fill(Activity screen);
    }

    // ------------------------------------------------------------------ helpers

    /** Signs in, opens the home and, from its drawer, the trackers screen. */
    static MyTrackersActivity openTrackers() throws Exception {
        // Writes the consent flag to the app's private CONTINUOUSCARE preferences; commit writes
        // it before the screens that read it start.
        RuntimeEnvironment.getApplication().getSharedPreferences("CONTINUOUSCARE", 0).edit()
                .putBoolean("PATIENT_CONSENT_FOR_DATA_SHARING", true).commit();
        // Builds the login page through its lifecycle before signing in; the activity is not kept.
        Robolectric.buildActivity(LoginPageWithSingleField.class).setup();
        TestApp.signIn();
        TestApp.loadProfile();
        String token = ContinuousCarePrefs.getUserAuthToken(RuntimeEnvironment.getApplication());
        // Each test starts with no tracker entries (the server lives as long as the test run).
        JSONArray entries = new JSONObject(get("monitorClientApi/getTrackerEntries?trackerId=0&max=-1&token=" + token)).getJSONArray("entries");
        for (int i = 0; i < entries.length(); i++) {
            get("monitorClientApi/deleteTrackerEntry?trackerEntryId=" + entries.getJSONObject(i).getString("id") + "&token=" + token);
        }
        ContinuousCareHome home = Robolectric.buildActivity(ContinuousCareHome.class).setup().get();
        // Clicks drawer item 4, both position and id, which starts the trackers screen.
        home.navigationDrawer.drawerListView.performItemClick(null, 4, 4);
        return open(home, MyTrackersActivity.class);
    }

    /** Back on the home, the drawer opens the trackers screen again. */
    static MyTrackersActivity reopen(MyTrackersActivity screen) {
        screen.finish();
        // The home is still alive under the finished screen, reached through its static instance.
        ContinuousCareHome.instance.navigationDrawer.drawerListView.performItemClick(null, 4, 4);
        return open(ContinuousCareHome.instance, MyTrackersActivity.class);
    }

    /** A tracker's log, opened from the all-trackers tab by its name. */
    static IndividualTrackerLogWithGraph openLog(MyTrackersActivity screen, String name) {
        // Switches to the all-trackers tab and scans for the last row with the given name, as the
        // first test does; the index stays -1 if no row matches.
        screen.trackerFragment.slidingTabLayout.tabStrip.getChildAt(2).performClick();
        AllTrackersFragment all = (AllTrackersFragment) page(screen, 2);
        TestApp.waitUntil(() -> all.trackers.size() > 0);
        int at = -1;
        for (int i = 0; i < all.trackers.size(); i++) {
            at = name.equals(all.trackers.get(i).getText()) ? i : at;
        }
        row(all.listView.getListViewCustom(), at).findViewById(R.id.textViewTrackerName).performClick();
        return open(screen, IndividualTrackerLogWithGraph.class);
    }

    /** The newest entry of a log, opened from its detail for editing. */
    static <T extends Activity> T edit(IndividualTrackerLogWithGraph log, Class<T> screen) {
        // Opens the detail of the last log item. It waits until the detail has loaded an entry
        // that may be edited, then clicks the toolbar's menu button, which starts the edit screen.
        row(log.listView.getListViewCustom(), log.logItems.size() - 1).performClick();
        TrackerDetailViewWithHistory detail = open(log, TrackerDetailViewWithHistory.class);
        TestApp.waitUntil(() -> detail.model != null && detail.model.getCanEdit());
        detail.toolbar.menuButton.getRippleView().performClick();
        return open(detail, screen);
    }

    /** Whether a view or one inside it is of the type. */
    static boolean holds(View v, Class<? extends View> type) {
        // Depth-first: checks the view itself and then each child in turn, stopping at the first
        // match.
        boolean found = type.isInstance(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount() && !found; i++) {
            found = holds(((ViewGroup) v).getChildAt(i), type);
        }
        return found;
    }

    /** A finger's press and release on a view, then the time its animations take. */
    static void tap(View v) {
        // A press at (1, 1) and a release 50 ms later, well under the long-press timeout, so the
        // view treats it as a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Sets the date and time picker a touch opened to the time given, then presses its OK. */
    static void pick(Calendar at) {
        // The latest dialog must be the date and time picker and must be showing; otherwise the
        // cast or the assertion fails.
        RescheduleTimePickerDialog picker = (RescheduleTimePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Calendar.MONTH counts from zero, as DatePicker.updateDate expects, so it is passed on
        // unchanged.
        picker.datePicker.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        // Hours go in as 0 to 23, so 07:30 is set as hour 7, minute 30.
        picker.timePicker.setCurrentHour(at.get(Calendar.HOUR_OF_DAY));
        picker.timePicker.setCurrentMinute(at.get(Calendar.MINUTE));
        picker.okButton.performClick();
    }

    /** All the text a row shows. */
    static String texts(View v) {
        // A visible TextView gives its text followed by a newline; a hidden or gone one gives
        // nothing.
        if (v instanceof TextView) {
            return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() + "\n" : "";
        }
        StringBuilder b = new StringBuilder();
        // Joins the text of a group's children in their order; a view that is neither a TextView
        // nor a group gives an empty string.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    static View row(ListView list, int position) {
        // With a null convertView, the adapter builds a new view for the position on each call, so
        // clicks act through that view's listeners.
        return list.getAdapter().getView(position, null, list);
    }

    static Object page(MyTrackersActivity screen, int i) {
        // The pager adapter's fragment list is read by index: 0 is my trackers and 2 is all
        // trackers, as the casts in the tests show.
        return ((app.trackers.adapter.TrackerPagerAdapter) screen.trackerFragment.viewPager.getAdapter()).fragments.get(i);
    }
}
