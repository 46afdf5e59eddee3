package com.privonex.health.hppatient.modules.appointments.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.appointments.list.AppointmentsListFragment;
import app.consultation.dialog.ConsultationDialog;
import app.consultation.dialog.FourViewDialog;
import app.storage.prefs.ContinuousCarePrefs;
import appointment.holder.AppointmentViewHolder;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.hplist.ui.FindDoctorTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.TemporalAdjusters;

import testsupport.TestApp;

/** The clinic appointments list: coming and past appointments, their reason, cancelling one. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsListTest {

    @Test
    public void upcomingAndPastWithReasonAndCancel() throws Exception {
        TestApp.signIn();
        // An appointment with Dr. Fischer next week, booked as the form does.
        String token = "&token=" + ContinuousCarePrefs.getUserAuthToken(RuntimeEnvironment.getApplication());
        String fischer = TestApp.post("i-api/v1.0/administration/employee/search", "searchKey=Fischer" + token)
                .getJSONArray("employees").getJSONObject(0).getString("uuid");
        // next() is strictly after, so the day is always a Friday 3 to 9 days ahead. For example,
        // from a Tuesday, +2 is Thursday and the next Friday is 3 days away.
        LocalDate day = LocalDate.now().plusDays(2).with(TemporalAdjusters.next(DayOfWeek.FRIDAY));
        // The date goes in the dd/MM/yyyy form the form itself sends.
        JSONObject booked = TestApp.post("servicesClientApi/bookAppointment", "type=1&branchId=301&serviceOfferingId=401&employeeId="
                + fischer + "&appointmentDate=" + DateTimeFormatter.ofPattern("dd/MM/yyyy").format(day)
                + "&appointmentTime=660&reason=Knee+pain&payOnline=0" + token).getJSONObject("appointment");

        String uuid = booked.getString("uuid");
        AppointmentsListMain main = Robolectric.buildActivity(AppointmentsListMain.class).setup().get();
        AppointmentsListFragment list = main.listFragment;
        TestApp.waitUntil(() -> !list.isLoading && !list.appointments.isEmpty());
        // totalCount - 1 is used as an index into appointments, so all rows must be loaded.
        // Upcoming rows come before past ones, which the assertion checks.
        int coming = indexOf(list, uuid);
        int past = list.totalCount - 1;
        assertTrue(coming < past);

        // The coming one: with the doctor, at the clinic, new, cancellable; its reason opens.
        AppointmentViewHolder row = row(list, coming);
        assertEquals(main.getString(R.string.with) + " Dr. Helen Fischer", row.withLabel.getText().toString());
        assertEquals(main.getString(R.string.at) + " Riverside Main Clinic", row.atLabel.getText().toString());
        assertEquals(main.getString(R.string.video_consultation_CANCEL), row.button3Label.getText().toString());
        TestApp.touch(((AppointmentViewHolder) TestApp.shown(list.recyclerView.recyclerView, coming)).reasonButton);
        FourViewDialog reason = (FourViewDialog) ShadowDialog.getLatestDialog();
        assertEquals("Knee pain", reason.subjectView.getText().toString());
        reason.dismiss();

        // The past one is concluded and offers its consultation summary.
        assertEquals("10", list.appointments.get(past).getStatus());
        assertEquals(main.getString(R.string.video_consultation_VIEW_CONSULTATION_SUMMARY), row(list, past).button3Label.getText().toString());

        // Cancel the coming one with a note.
        row.button3Label.performClick();
        ConsultationDialog cancel = (ConsultationDialog) ShadowDialog.getLatestDialog();
        cancel.notesField.setText("Feeling better");
        cancel.okButton.performClick();
        // The index is looked up again on each check because the reloaded list may place the row
        // elsewhere.
        TestApp.waitUntil(() -> !list.isLoading && indexOf(list, uuid) >= 0
                && "3".equals(list.appointments.get(indexOf(list, uuid)).getStatus()));
        // A cancelled appointment shows no action buttons.
        assertEquals(View.GONE, row(list, indexOf(list, uuid)).buttonsLayout.getVisibility());
    }

    static int indexOf(AppointmentsListFragment list, String uuid) {
        for (int i = 0; i < list.appointments.size(); i++) {
            if (uuid.equals(list.appointments.get(i).getUuid())) {
                return i;
            }
        }
        // -1 means the uuid is not in the loaded list.
        return -1;
    }

    /** The row the list shows at this position. */
    static AppointmentViewHolder row(AppointmentsListFragment list, int position) {
        // Builds and binds a fresh view-type-1 holder off-screen, reading what the adapter would
        // show without scrolling the list.
        RecyclerView.ViewHolder holder = list.appointmentsAdapter.createViewHolder(list.recyclerView.recyclerView, 1);
        list.appointmentsAdapter.bindViewHolder(holder, position);
        return (AppointmentViewHolder) holder;
    }
}
