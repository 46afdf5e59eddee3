/*
 * Robolectric tests that drive the patient's video consultations. Each test signs in first. The
 * list screen is reached in one of two ways: from My doctors and a doctor's details, or through
 * listWith, which books on the server over HTTP and sets the stored record's state before building
 * the list. Activities that one screen starts are taken from its shadow and built by hand. Their
 * results are handed back with receiveResult so the list reloads. The helpers rows, row, shownRow
 * and bind read the list's adapter items, counting only those whose view type is "2", and filter
 * works the filter dialog.
 */
package com.privonex.health.hppatient.modules.obrilio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.privonex.health.hppatient.modules.appointments.ui.BookAppointmentTest.pickDate;
import static com.privonex.health.hppatient.modules.appointments.ui.BookAppointmentTest.pickSlot;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.consultation.dialog.ConsultationDialog;
import app.health.patient.core.services.ConsultationService;
import app.consultation.dialog.FourViewDialog;
import app.consultation.dialog.RescheduleConsultationDialog;
import app.hplist.doctor.DoctorListFragment;
import app.obrilio.ui.ObriLioFragment;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;
import com.privonex.health.hppatient.modules.hplist.ui.FindDoctorTest;
import com.privonex.health.hppatient.modules.hplist.ui.HpDetailsActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi;
import com.privonex.health.hppatient.modules.obrilio.model.ListModel;

import obrilio.filter.FilterDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import testsupport.TestApp;

/** Video consultations: booking one from a doctor's details, the list and its filter, joining a call, cancelling and rescheduling from the list. */
@RunWith(RobolectricTestRunner.class)
public class VideoConsultationTest {

    @Test
    public void bookFromADoctorsDetailsShowsInTheListWithFilter() throws Exception {
        TestApp.signIn();
        // My doctors (a home tab), Dr. Grace Kim's details, the video button of her location.
        ContinuousCareHome home = TestApp.home();
        home.bottomBar.getTabWithId(R.id.tabMyDoctors).performClick();
        // Gives the tab switch a second of looper time, so the fragment read on the next line has
        // been attached and has started loading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DoctorListFragment doctors = (DoctorListFragment) home.myDoctorsFragment;
        // Waiting on loading as well as the count keeps the test from reading a list that is still
        // being filled. The test expects exactly six doctors.
        TestApp.waitUntil(() -> doctors.doctors != null && doctors.doctors.size() == 6 && !doctors.loading);
        // Linear search by last name. If no doctor is named Kim, get runs past the end and throws.
        int kim = 0;
        while (!"Kim".equals(doctors.doctors.get(kim).getLastName())) {
            kim++;
        }
        TestApp.touch(TestApp.shown(doctors.listView.listView, kim).findViewById(R.id.hpRel));
        // Robolectric records started activities without launching them, so the intent taken from
        // home's shadow is built into a real details screen here.
        HpDetailsActivity details = Robolectric.buildActivity(HpDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestApp.waitUntil(() -> details.practiceLocations.size() == 1);
        TestApp.touch(details.locationContainer.getChildAt(0).findViewById(R.id.layVideo));
        // The video button of the only practice location starts the consultation list. Its
        // controller is kept as main, and the list activity is read from it.
        ActivityController<ObriLioListActivity> main = Robolectric.buildActivity(ObriLioListActivity.class,
                shadowOf(details).getNextStartedActivity()).setup();
        ObriLioListActivity list = main.get();

        // The list opens the booking form for her: tomorrow, the third slot.
        ShadowActivity.IntentForResult forResult = shadowOf(list).getNextStartedActivityForResult();
        // The list starts the booking form for a result. forResult is kept so that the same
        // request can be answered later through receiveResult.
        BookNewAppointmentUpdated book = Robolectric.buildActivity(BookNewAppointmentUpdated.class, forResult.intent).setup().get();
        // The form must have resolved the service and branch before a date is picked, or the slot
        // request has nothing to ask for.
        TestApp.waitUntil(() -> book.selectedService != null && book.selectedBranch != null);
        assertEquals("Dr Grace Kim", book.doctorNameText.getText().toString());
        assertFalse(book.payAtLocationRadio.isShown() || book.payOnlineRadio.isShown()); // free video: no pay boxes
        pickDate(book, LocalDate.now().plusDays(1));
        // answered is checked together with the slot count, so the test doesn't act on an empty
        // slot list while a request is still out.
        TestApp.waitUntil(() -> TestApp.answered() && book.timingsAdapter.getItemCount() > 0);
        // The slot value is read before it is picked, so the consuTime check below compares
        // against the same number the form submitted.
        int slot = book.timingsAdapter.times.get(2);
        pickSlot(book, 2);
        book.reasonField.setText("A rash on my arm");
        book.submitButton.performClick();
        TestApp.waitUntil(book::isFinishing);
        assertEquals(book.getString(R.string.video_new_video_apointment_booked), ShadowToast.getTextOfLatestToast());

        // Back on the list: the booking is confirmed and listed as coming, the seeded call as past.
        shadowOf(list).receiveResult(forResult.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        // row returns null until the new booking shows up, so this waits on both the finished load
        // and the row's presence.
        TestApp.waitUntil(() -> !list.isLoading && row(list, "A rash on my arm") != null);
        ListModel booked = row(list, "A rash on my arm");
        assertEquals("Dr. Grace Kim", booked.getDrName());
        // consuTime holds the slot as a string, so the integer read from the timings is converted
        // before comparing.
        assertEquals(String.valueOf(slot), booked.getConsuTime());
        assertEquals("2", booked.getStateId());
        assertFalse(booked.isPastAppointments());

        // Filter: the confirmed ones, then the past ones (the seeded call of a week ago).
        filter(list, "Confirmed");
        // contains compares with ListModel's equals, or by identity if that isn't overridden.
        // booked was taken from the same adapter items.
        assertTrue(rows(list.adapter.items).contains(booked));
        for (ListModel m : rows(list.adapter.items)) {
            assertEquals("2", m.getStateId());
        }
        filter(list, "Past Consultations");
        assertFalse(rows(list.adapter.items).isEmpty());
        for (ListModel m : rows(list.adapter.items)) {
            assertTrue(m.isPastAppointments());
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void joinAVideoConsultation() throws Exception {
        // Rounds up to the next quarter hour. At 10:07 it adds 15 - 7 % 15 = 8 minutes, giving
        // 10:15. At exactly 10:15 it adds the full 15, giving 10:30. The time is therefore always
        // 1 to 15 minutes ahead.
        LocalDateTime soon = LocalDateTime.now().plusMinutes(15 - LocalDateTime.now().getMinute() % 15);
        ActivityController<ObriLioListActivity> main = listWith(soon, "Cough for a week", "2");
        ObriLioListActivity list = main.get();

        // The list's START SESSION asks the server for the session and opens the call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH_CONNECT");
        // bind builds and binds a fresh holder for the row's adapter position, so the button's
        // label can be read whether or not the row is laid out.
        TextView start = bind(list, list.adapter.items.indexOf(row(list, "Cough for a week"))).itemView.findViewById(R.id.textViewThree);
        assertEquals(list.getString(R.string.video_consultation_START_SESSION), start.getText().toString());
        start.performClick();
        // The session request is asynchronous, so the test polls until the call screen has been
        // started for a result.
        TestApp.waitUntil(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        Intent callIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        ActivityController<ObriLioActivity> call = Robolectric.buildActivity(ObriLioActivity.class, callIntent).setup();
        // Idles the main looper so that the call screen's fragment and session exist before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        ObriLioFragment video = call.get().obriLioFragment;
        assertEquals("Dr. Grace Kim", callIntent.getStringExtra("DRNAME"));
        assertTrue(video.session.getSessionId().startsWith("1_MX4"));
        assertEquals(video.getString(R.string.video_consultation_welcome_message, "Dr. Grace Kim"), video.warningLabel.getText().toString());

        // The doctor joins; mute and camera off reach the published stream.
        video.session.remotePartyJoined("doctor");
        shadowOf(Looper.getMainLooper()).idle();
        // The remote party joining must run on the main looper before the subscriber state is set.
        // Hence the idle above.
        assertTrue(video.subscriberActive);
        assertTrue(video.publisher.getPublishAudio());
        TestApp.touch(video.micButton);
        assertFalse(video.publisher.getPublishAudio());
        TestApp.touch(video.cameraButton);
        assertFalse(video.publisher.getPublishVideo());

        // The patient leaves the call screen a moment: the ongoing call's notification has a channel to be shown on.
        Application app = RuntimeEnvironment.getApplication();
        // Makes binding to ConsultationService return a real service's binder, so that pausing the
        // call screen can reach the service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ConsultationService.class),
                Robolectric.setupService(ConsultationService.class).onBind(null));
        call.pause();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification ongoing = shadowOf(notifications).getNotification(ConsultationService.notificationId);
        // Both checks are needed: a channel id alone does not prove that a channel with that id
        // was created on the manager.
        assertTrue(ongoing.getChannelId() != null && notifications.getNotificationChannel(ongoing.getChannelId()) != null);
        call.resume();

        // End call, confirmed: the call screen closes and the consultation is completed.
        TestApp.touch(video.stopButton);
        // Ending the call asks for confirmation first. The call screen only closes after this
        // dialog's OK.
        TestApp.touch(((FourViewDialog) ShadowDialog.getLatestDialog()).okButton);
        TestApp.waitUntil(() -> call.get().isFinishing());
        // Pausing and resuming the list is what the test relies on to make it reload and pick up
        // the completed state "8".
        main.pause().resume();
        TestApp.waitUntil(() -> !list.isLoading && "8".equals(row(list, "Cough for a week").getStateId()));
    }

    @Test
    public void cancelFromTheList() throws Exception {
        // Two days ahead at 10:00 in state "2". This is the row the test expects to offer
        // cancelling through textViewOne.
        ObriLioListActivity list = listWith(LocalDate.now().plusDays(2).atTime(10, 0), "Sore throat", "2").get();
        TestApp.touch(shownRow(list, "Sore throat").findViewById(R.id.textViewOne));
        TestApp.touch(((ConsultationDialog) ShadowDialog.getLatestDialog()).okButton);
        // After the confirm dialog's OK, the test waits for the reload to show state "3" before
        // checking the row's label.
        TestApp.waitUntil(() -> !list.isLoading && "3".equals(row(list, "Sore throat").getStateId()));
        assertEquals("Cancelled", ((TextView) shownRow(list, "Sore throat").findViewById(R.id.textViewTitle3)).getText().toString());
    }

    @Test
    public void rescheduleFromTheList() throws Exception {
        // Not yet confirmed by the clinic, so the row offers reschedule.
        ObriLioListActivity list = listWith(LocalDate.now().plusDays(2).atTime(11, 0), "Itchy eyes", "1").get();
        TestApp.touch(shownRow(list, "Itchy eyes").findViewById(R.id.imageViewReschedule));
        RescheduleConsultationDialog dialog = (RescheduleConsultationDialog) ShadowDialog.getLatestDialog();
        // Touching the calendar field opens a DatePickerDialog, which then becomes the latest
        // dialog.
        TestApp.touch(dialog.calendarView);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now().plusDays(3);
        // DatePicker months count from 0 while threeten's count from 1. A day in March (3) is
        // passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        TestApp.touch(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Slots load only after the date is chosen. The dropdown's click listener is the test's
        // sign that they have arrived.
        TestApp.waitUntil(() -> TestApp.answered() && dialog.timeSlotDropDown.baseLayout.hasOnClickListeners());
        RecordsUi.choose(dialog.timeSlotDropDown, "12:00 PM");
        TestApp.touch(dialog.okButton);

        // The server holds the new day and time, and the reloaded list shows them.
        TestApp.waitUntil(() -> !list.isLoading && "720".equals(row(list, "Itchy eyes").getConsuTime()));
        // Noon is 12 * 60 = 720 minutes past midnight. The day's ISO form (yyyy-MM-dd) is compared
        // with the record's date as stored.
        assertEquals(day + " 720", booked("Itchy eyes").getString("date") + " " + booked("Itchy eyes").getInt("time"));
        // The row shows the date as dd-MM-yyyy followed by the 12-hour time.
        assertTrue(((TextView) shownRow(list, "Itchy eyes").findViewById(R.id.textViewTitle)).getText().toString()
                .startsWith(day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + " 12:00 PM"));
    }

    /**
     * The list screen, opened once the signed-in patient has booked a video consultation with Dr. Kim at the time,
     * in the state (1 new, 2 confirmed) on the server.
     */
    static ActivityController<ObriLioListActivity> listWith(LocalDateTime at, String reason, String state) throws Exception {
        TestApp.signIn();
        String token = ContinuousCarePrefs.getUserAuthToken(RuntimeEnvironment.getApplication());
        // Takes the first employee the search for "Kim" returns, and books with that employee's
        // uuid.
        JSONObject kim = TestApp.post("i-api/v1.0/administration/employee/search", "token=" + token + "&searchKey=Kim")
                .getJSONArray("employees").getJSONObject(0);
        // The date is sent as dd/MM/yyyy and the time as minutes past midnight. For example, 10:00
        // becomes 600. The reason is sent unencoded, so it is kept to plain words.
        assertTrue(TestApp.post("servicesClientApi/bookAppointment", "token=" + token + "&employeeId=" + kim.getString("uuid")
                + "&branchId=301&serviceOfferingId=404&appointmentDate=" + at.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                + "&appointmentTime=" + (at.getHour() * 60 + at.getMinute()) + "&reason=" + reason).getBoolean("status"));
        // This is set before the list is built on the next line, so that the list's first load is
        // the one expected to show this state.
        booked(reason).put("stateId", state);
        ActivityController<ObriLioListActivity> main = Robolectric.buildActivity(ObriLioListActivity.class).setup();
        // Returns only after the first load has finished and the booked row is present. Callers
        // can therefore use the list right away.
        TestApp.waitUntil(() -> !main.get().isLoading && row(main.get(), reason) != null);
        return main;
    }

    /** The server's record of the patient's appointment booked for the reason. */
    static JSONObject booked(String reason) throws Exception {
        // Linear search of the stored appointments that returns the first one with a matching
        // reason. optString gives an empty string for a record without a reason, so it doesn't
        // throw.
        for (JSONObject ap : StandInServer.startDefault().store.records("appointments", "all")) {
            if (reason.equals(ap.optString("reason"))) {
                return ap;
            }
        }
        // A missing appointment fails the test here instead of returning null.
        throw new AssertionError("no appointment for " + reason);
    }

    static View shownRow(ObriLioListActivity list, String reason) {
        // The index is taken over all adapter items, not over rows, because the recycler's
        // positions also count items of other view types.
        return TestApp.shown(list.recyclerView.recyclerView, list.adapter.items.indexOf(row(list, reason))).itemView;
    }

    /**
     * Keeps only items whose view type is "2". The assertions on lists and row lookups therefore
     * skip the other kinds of items.
     */
    static List<ListModel> rows(List<ListModel> items) {
        List<ListModel> rows = new ArrayList<>();
        for (ListModel m : items) {
            if ("2".equals(m.getViewType())) {
                rows.add(m);
            }
        }
        return rows;
    }

    /**
     * Returns null when no row has the reason. Callers that wait on a row rely on this.
     */
    static ListModel row(ObriLioListActivity list, String reason) {
        for (ListModel m : rows(list.adapter.items)) {
            if (reason.equals(m.getReason())) {
                return m;
            }
        }
        return null;
    }

    static RecyclerView.ViewHolder bind(ObriLioListActivity list, int position) {
        // Creates the holder for the position's view type and binds it directly through the
        // adapter. This works independently of what the recycler has laid out.
        RecyclerView.ViewHolder holder = list.adapter.createViewHolder(list.recyclerView.recyclerView, list.adapter.getItemViewType(position));
        list.adapter.bindViewHolder(holder, position);
        return holder;
    }

    static void filter(ObriLioListActivity list, String label) {
        TestApp.touch(list.filterLayout);
        FilterDialog dialog = (FilterDialog) ShadowDialog.getLatestDialog();
        // If the label isn't among filterLabels, indexOf gives -1 and the getView call on the next
        // line is made with that position.
        int i = java.util.Arrays.asList(dialog.filterLabels).indexOf(label);
        ((CheckBox) dialog.adapter.getView(i, null, dialog.listView).findViewById(R.id.checkBox)).performClick();
        // The checkbox is clicked on a view freshly built by the adapter, and OK then applies
        // whatever the dialog's adapter recorded.
        dialog.okButton.performClick();
    }
}
