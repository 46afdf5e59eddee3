package com.privonex.health.hppatient.modules.hplist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.hplist.doctor.DoctorListFragment;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.modules.appointments.model.DoctorModelUpdated;
import com.privonex.health.hppatient.modules.jalsalio.activitys.RecordsUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.TestApp;

/** Finding a doctor: the doctor list with search and filters, and a doctor's details, locations and timings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // words are measured as drawn, so a cut-off address shows
public class FindDoctorTest {

    /**
     * Names in the fragment's list order, so checks compare order as well as content.
     */
    static List<String> names(DoctorListFragment f) {
        List<String> out = new ArrayList<>();
        for (DoctorModelUpdated d : f.doctors) {
            out.add(d.getDrName());
        }
        return out;
    }

    @Test
    public void listSearchFilterAndReset() throws Exception {
        TestApp.signIn();
        HPListTypeList list = Robolectric.buildActivity(HPListTypeList.class,
                new Intent().putExtra("TYPE", "PHYSICAL_CONSULTATION")).setup().get();
        DoctorListFragment f = (DoctorListFragment) list.fragment;
        // Doctors can be null before the first load. Loading must also be false, so a half-filled
        // list is never read.
        TestApp.waitUntil(() -> f.doctors != null && f.doctors.size() > 0 && !f.loading);
        assertEquals(Arrays.asList("Dr Helen Fischer", "Dr Maya Patel", "Dr Priya Raman", "Dr Daniel Okafor", "Dr Marco Bianchi"), names(f));
        // A search for "cardio" finds the cardiologist; clearing it brings the list back.
        f.searchView.setQuery("cardio", true);
        TestApp.waitUntil(() -> names(f).equals(Arrays.asList("Dr Priya Raman")));
        f.searchView.setQuery("", false);
        TestApp.waitUntil(() -> f.doctors.size() == 5);

        // Filter by location: the filter screen opens from the toolbar's menu button.
        list.toolbar.menuButton.getRippleView().performClick();
        // The filter is started for a result. The result is handed back below with receiveResult,
        // because separately built activities do not pass it on by themselves.
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        HpFilterActivity filter = Robolectric.buildActivity(HpFilterActivity.class, open).setup().get();
        choose(filter.locationDropDown, "Riverside North Clinic");
        TestApp.touch(filter.applyButton);
        // The stored filter holds the chosen location (302), -1 for the two filters left unchosen,
        // and this list's consultation type.
        assertEquals("302,-1,-1,PHYSICAL_CONSULTATION", ContinuousCarePrefs.getSearchFilter(list));
        shadowOf(list).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // The fragment is read again after the result, since handling it may replace the one held
        // before.
        DoctorListFragment filtered = (DoctorListFragment) list.fragment;
        TestApp.waitUntil(() -> filtered.doctors != null && filtered.doctors.size() > 0 && !filtered.loading);
        assertEquals(Arrays.asList("Dr Maya Patel", "Dr Daniel Okafor", "Dr Marco Bianchi"), names(filtered));

        // Reset keeps the consultation type of this list and clears the rest.
        list.toolbar.menuButton.getRippleView().performClick();
        open = shadowOf(list).getNextStartedActivityForResult().intent;
        HpFilterActivity again = Robolectric.buildActivity(HpFilterActivity.class, open).setup().get();
        // Reopening the filter shows the location chosen earlier.
        assertEquals("Riverside North Clinic", again.locationDropDown.getText());
        // The right toolbar button resets the filter.
        again.rightButton.performClick();
        TestApp.touch(again.applyButton);
        shadowOf(list).receiveResult(open, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        DoctorListFragment reset = (DoctorListFragment) list.fragment;
        // With only the type kept, all five doctors come back.
        TestApp.waitUntil(() -> reset.doctors != null && reset.doctors.size() == 5 && !reset.loading);
    }

    @Test
    public void detailsLocationsAndTimings() throws Exception {
        TestApp.signIn();
        // My doctors, a tab of the home screen; a doctor's row opens the details.
        ContinuousCareHome home = TestApp.home();
        home.bottomBar.getTabWithId(R.id.tabMyDoctors).performClick();
        // Lets the tab switch's delayed work run, so the My Doctors fragment exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DoctorListFragment f = (DoctorListFragment) home.myDoctorsFragment;
        // This list has six doctors, one more than the physical-consultation list.
        TestApp.waitUntil(() -> f.doctors != null && f.doctors.size() == 6 && !f.loading);
        // Outside the single-button list, the row's empty book-all button stays hidden.
        assertEquals(View.GONE, TestApp.shown(f.listView.listView, 1).findViewById(R.id.imageViewAppointmentall).getVisibility());
        TestApp.touch(TestApp.shown(f.listView.listView, 1).findViewById(R.id.hpRel));
        HpDetailsActivity details = Robolectric.buildActivity(HpDetailsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TestApp.waitUntil(() -> details.practiceLocations.size() == 2);
        assertEquals("Dr Maya Patel", details.titleText.getText().toString());
        assertEquals("General Physician", details.designationText.getText().toString());
        assertTrue(details.aboutText.getText().toString().startsWith("Dr. Patel treats adults"));
        // Every location name is followed by ", ", including the last.
        assertEquals("Riverside Main Clinic, Riverside North Clinic, ", details.locationNameText.getText().toString());
        assertEquals(View.VISIBLE, details.appointmentButton.getVisibility());

        // The first location's address shows whole, not cut to its first line.
        TextView address = details.locationContainer.getChildAt(0).findViewById(R.id.laddress);
        // The view is at least as tall as its text layout, so no line is clipped. This needs the
        // native graphics mode to measure the text.
        assertTrue(address.getLayout().getLineCount() > 0 && address.getHeight() >= address.getLayout().getHeight());

        // The locations card lists both practice locations.
        TestApp.touch(details.locationCard);
        HPLocationList locations = Robolectric.buildActivity(HPLocationList.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals(2, locations.adapter.getCount());
        // Position 1 is Riverside North Clinic, the second practice location.
        View north = locations.adapter.getView(1, null, locations.locationList.listView);
        assertEquals("480 Oak Avenue, Springfield, Illinois, United States, 62702",
                ((TextView) north.findViewById(R.id.laddress)).getText().toString());
        assertEquals(View.VISIBLE, north.findViewById(R.id.layAppointment).getVisibility());

        // The timings of a location, from the details screen: Tuesday and Thursday afternoons at North.
        TestApp.touch(details.locationContainer.getChildAt(1).findViewById(R.id.layTiming));
        HpTimingsActivity timings = Robolectric.buildActivity(HpTimingsActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals("Riverside North Clinic", timings.practiceNameView.getText().toString());
        assertEquals("General Consultation", timings.serviceDropDown.getText());
        assertEquals("02:00 PM - 05:00 PM", ((TextView) timings.tuesdayContainer.getChildAt(0).findViewById(R.id.textTime)).getText().toString());
        assertEquals(timings.getString(R.string.time_not_avilable),
                ((TextView) timings.mondayContainer.getChildAt(0).findViewById(R.id.textTime)).getText().toString());
        // Continue books that service at that location.
        TestApp.touch(timings.continueButton);
        Intent book = shadowOf(timings).getNextStartedActivity();
        // Both ids travel as strings. 302 is the same location id the filter stores for Riverside
        // North Clinic.
        assertEquals("401", book.getStringExtra("serviceId"));
        assertEquals("302", book.getStringExtra("locationID"));
    }

    /** Opens a dropdown and picks the option with this text. */
    public static void choose(DropDownView dropDown, String text) {
        // Idling the main looper runs the work posted by the pick, so callers read the new
        // selection.
        RecordsUi.choose(dropDown, text);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
