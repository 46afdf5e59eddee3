/*
 * Drives clinic booking under Robolectric along the path the app takes. It goes from the
 * appointments list through the doctor list into the booking form, then checks the new appointment
 * on the list and that its slot is no longer offered. A second case opens a doctor with no slots
 * on the first offered date and submits anyway. A third feeds ResourceUtils.parseServices a
 * one-offering reply. Each screen is built by hand from the intent the previous activity started,
 * read off its Robolectric shadow. The static helpers pickDate, find and pickSlot drive the form's
 * calendar and slot grid.
 */
package com.privonex.health.hppatient.modules.appointments.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.appointments.list.AppointmentsListFragment;
import app.consultation.dialog.CalendarDialog;
import app.hplist.doctor.DoctorListFragment;
import app.util.ResourceUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.appointments.model.AppointmentsModel;
import com.privonex.health.hppatient.modules.hplist.ui.FindDoctorTest;
import com.privonex.health.hppatient.modules.hplist.ui.HPListTypeList;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import testsupport.TestApp;

/** Booking a clinic appointment the way the app leads to it: appointments list, doctor list, booking form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BookAppointmentTest {

    @Test
    public void bookFromTheAppointmentsList() throws Exception {
        TestApp.signIn();
        ActivityController<AppointmentsListMain> main = Robolectric.buildActivity(AppointmentsListMain.class).setup();
        AppointmentsListFragment list = main.get().listFragment;
        // The starting count is read only after the first load ends, so the later check against
        // before + 1 compares with the server's full count, not an empty list.
        TestApp.waitUntil(() -> !list.isLoading && !list.appointments.isEmpty());
        int before = list.totalCount;

        // The book button opens the clinic doctors; Dr. Patel's row opens the booking form.
        list.bookButton.performClick();
        // Robolectric only records the intent the book button started; the doctor list is built
        // from that intent here.
        HPListTypeList doctors = Robolectric.buildActivity(HPListTypeList.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        DoctorListFragment f = (DoctorListFragment) doctors.fragment;
        // Waiting for all five doctors and for loading to stop makes position 1 below a settled
        // row.
        TestApp.waitUntil(() -> f.doctors.size() == 5 && !f.loading);
        TestApp.touch(TestApp.shown(f.listView.listView, 1).findViewById(R.id.hpRel));
        // The doctor row starts the form for a result, so its intent comes from
        // getNextStartedActivityForResult, not getNextStartedActivity.
        BookNewAppointmentUpdated book = Robolectric.buildActivity(BookNewAppointmentUpdated.class,
                shadowOf(doctors).getNextStartedActivityForResult().intent).setup().get();
        // Both the service and the branch must be set before the branch is chosen below.
        TestApp.waitUntil(() -> book.selectedService != null && book.selectedBranch != null);
        assertEquals("Dr Maya Patel", book.doctorNameText.getText().toString());

        // Riverside North Clinic, next week's Tuesday, 2:15 PM, paid at the clinic.
        FindDoctorTest.choose(book.consultationTypeDropDown, "Riverside North Clinic");
        // plusDays(2) then next(TUESDAY), which is strictly after: from a Monday, +2 gives
        // Wednesday and the next Tuesday is 8 days out; from a Sunday, +2 is already Tuesday, so
        // next gives 9 days out. The day is always 3 to 9 days ahead and may fall in the next
        // month.
        LocalDate day = LocalDate.now().plusDays(2).with(org.threeten.bp.temporal.TemporalAdjusters.next(DayOfWeek.TUESDAY));
        pickDate(book, day);
        // answered() is part of the condition, so the grid is read after the slot reply for the
        // picked date, not the date shown before.
        TestApp.waitUntil(() -> TestApp.answered() && book.timingsLayout.getVisibility() == View.VISIBLE && book.timingsAdapter.getItemCount() > 0);
        // The label has a leading space and the pattern d MMM yyyy, so the day is not zero-padded.
        assertEquals(" " + DateTimeFormatter.ofPattern("d MMM yyyy").format(day), book.dateText.getText().toString());
        // Twelve slots are expected; pickSlot at position 1 binds the second, and the form must
        // store 855 as selectedSlot.
        assertEquals(12, book.timingsAdapter.getItemCount());
        pickSlot(book, 1);
        assertEquals(Integer.valueOf(855), book.selectedSlot);
        book.payAtLocationRadio.setChecked(true);
        book.reasonField.setText("Follow-up of blood pressure");
        book.submitButton.performClick();
        // The form finishes itself on success, so the toast is checked only after that.
        TestApp.waitUntil(() -> book.isFinishing());
        assertEquals(book.getString(R.string.new_apointment_booked), ShadowToast.getTextOfLatestToast());

        // Back on the appointments list, it shows the new appointment first.
        main.pause().resume();
        TestApp.waitUntil(() -> !list.isLoading && list.totalCount == before + 1);
        // Position 0 is expected to hold the newest appointment.
        AppointmentsModel booked = list.appointments.get(0);
        // The list spells the name "Dr." while the form above showed "Dr"; each string is asserted
        // as its screen gives it.
        assertEquals("Dr. Maya Patel", booked.getDrName());
        assertEquals("Riverside North Clinic", booked.getBranchName());
        assertEquals("855", booked.getRequestedTime());

        // The slot is taken: booking again for that day no longer offers it.
        Intent again = new Intent(main.get(), BookNewAppointmentUpdated.class).putExtra("TYPE", "PHYSICAL_CONSULTATION")
                .putExtra("DOCTOR_UUID", booked.getEmployeeId()).putExtra("FROM", "AppointmentsListMain").putExtra("locationID", "302");
        BookNewAppointmentUpdated second = Robolectric.buildActivity(BookNewAppointmentUpdated.class, again).setup().get();
        TestApp.waitUntil(() -> second.selectedBranch != null);
        pickDate(second, day);
        TestApp.waitUntil(() -> TestApp.answered() && second.timingsLayout.getVisibility() == View.VISIBLE && second.timingsAdapter.getItemCount() > 0);
        // One fewer than the twelve before, and the booked 855 is gone from the adapter's times.
        assertEquals(11, second.timingsAdapter.getItemCount());
        assertFalse(second.timingsAdapter.times.contains(855));
    }

    @Test
    public void aDateWithoutSlotsSaysSo() throws Exception {
        TestApp.signIn();
        // Dr. Bianchi is away on his next clinic day, the day the form offers first.
        HPListTypeList doctors = Robolectric.buildActivity(HPListTypeList.class,
                new Intent().putExtra("TYPE", "PHYSICAL_CONSULTATION")).setup().get();
        DoctorListFragment f = (DoctorListFragment) doctors.fragment;
        TestApp.waitUntil(() -> f.doctors.size() == 5 && !f.loading);
        // Row 4 is the last of the five doctors, the one with no slots on his first offered day.
        TestApp.touch(TestApp.shown(f.listView.listView, 4).findViewById(R.id.hpRel));
        BookNewAppointmentUpdated book = Robolectric.buildActivity(BookNewAppointmentUpdated.class,
                shadowOf(doctors).getNextStartedActivityForResult().intent).setup().get();
        // No date is picked: the form's own first date is used, so the no-slot text and the
        // timings layout must appear without the calendar being touched.
        TestApp.waitUntil(() -> book.selectedBranch != null && book.noTimeslotText.getVisibility() == View.VISIBLE
                && book.timingsLayout.getVisibility() == View.VISIBLE);
        // Idling the main looper runs the UI work still queued before the adapter and texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, book.timingsAdapter.getItemCount());
        assertEquals(book.getString(R.string.book_new_appointment_no_time_slot_avialbale), book.noTimeslotText.getText().toString());
        assertEquals(View.VISIBLE, book.unavailableLayout.getVisibility());
        // Submitting without a slot is refused, and the two errors say what to do.
        TestApp.touch(book.submitButton);
        assertTrue(book.timingsErrorText.isShown() && book.dateErrorText.isShown());
        assertEquals(book.getString(R.string.book_new_appointment_timings_error), book.timingsErrorText.getText().toString());
        assertEquals(book.getString(R.string.book_new_appointment_date_error), book.dateErrorText.getText().toString());
    }

    @Test
    public void aServiceOfferingThatNamesItsBranchKeepsItsOwnId() throws Exception {
        // One offering carries both its own id and a branchId; the parsed service must keep 11,
        // not take 302.
        String reply = "{\"serviceOfferings\":[{\"id\":\"11\",\"branchId\":\"302\",\"offeringsType\":\"PHYSICAL_CONSULTATION\","
                + "\"name\":\"Consultation\"}]}";
        assertEquals("11", ResourceUtils.parseServices(reply, "PHYSICAL_CONSULTATION").get(0).getId());
    }

    /**
     * Opens the form's calendar, once the slots of the last date it offered have come, and touches the day (going to
     * the next month by the calendar's right arrow).
     */
    public static void pickDate(BookNewAppointmentUpdated book, LocalDate day) {
        // Waits for the slot reply of the date already on the form, so the calendar opens over a
        // settled form.
        TestApp.waitUntil(() -> TestApp.answered() && book.timingsLayout.getVisibility() == View.VISIBLE);
        TestApp.touch(book.dateLayout);
        CalendarDialog dialog = (CalendarDialog) ShadowDialog.getLatestDialog();
        // Two months at most: the one displayed and, after one arrow touch, the next. The dates
        // this class picks are 3 to 9 days ahead, so two suffice.
        for (int month = 0; month < 2; month++) {
            // A day cell is the view whose tag equals CalendarDay.from(day); find returns null
            // when the displayed month has no such view.
            View cell = find(dialog.calendarView, CalendarDay.from(day));
            if (cell != null) {
                TestApp.touch(cell);
                return;
            }
            TestApp.touch(dialog.calendarView.findViewById(android.R.id.button2));
        }
        // Reached only when the day is in neither month searched.
        throw new AssertionError("day not offered: " + day);
    }

    /**
     * Depth-first: the view itself is checked before its children, and children in index order, so
     * the first match wins. equals is called on tag, so tag must not be null; a view with a null
     * tag simply does not match.
     */
    static View find(View v, Object tag) {
        if (tag.equals(v.getTag())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the slot at this position of the form's grid. */
    public static void pickSlot(BookNewAppointmentUpdated book, int position) {
        // A fresh holder of view type 0 is created and bound to the position, and its itemView is
        // clicked, so the grid need not have laid that cell out.
        RecyclerView.ViewHolder holder = book.timingsAdapter.createViewHolder(book.timingsRecycler, 0);
        book.timingsAdapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }
}
