package com.privonex.health.hppatient.modules.googlemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.hplist.doctor.DoctorListFragment;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;
import com.privonex.health.hppatient.modules.hplist.ui.FindDoctorTest;
import com.privonex.health.hppatient.modules.hplist.ui.HPListTypeList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestApp;

/** A clinic's address and map, opened from the booking form's location button. */
@RunWith(RobolectricTestRunner.class)
public class MapAndAddressTest {

    @Test
    public void clinicAddressAndMapOpen() throws Exception {
        TestApp.signIn();
        HPListTypeList doctors = Robolectric.buildActivity(HPListTypeList.class,
                new Intent().putExtra("TYPE", "PHYSICAL_CONSULTATION")).setup().get();
        DoctorListFragment f = (DoctorListFragment) doctors.fragment;
        // The list loads after setup. Wait until all five doctors are in and loading has finished.
        TestApp.waitUntil(() -> f.doctors.size() == 5 && !f.loading);
        // The row click starts booking for a result, so the intent is taken from the for-result
        // queue.
        f.listView.listView.getAdapter().getView(0, null, f.listView.listView).findViewById(R.id.hpRel).performClick();
        BookNewAppointmentUpdated book = Robolectric.buildActivity(BookNewAppointmentUpdated.class,
                shadowOf(doctors).getNextStartedActivityForResult().intent).setup().get();
        // The location button reads the selected branch, which is set only after the branches
        // load.
        TestApp.waitUntil(() -> book.selectedBranch != null);

        book.locationButton.getRippleView().performClick();
        Intent map = shadowOf(book).getNextStartedActivity();
        assertEquals(MapAndAddressDetailView.class.getName(), map.getComponent().getClassName());
        assertEquals("Riverside Main Clinic", map.getStringExtra("NAME"));
        assertEquals("12 River Road", map.getStringExtra("ADDRESS"));
        assertEquals("Springfield", map.getStringExtra("CITY"));
        // The latitude travels as a Serializable Double and is compared within 1e-6.
        assertEquals(39.799, (Double) map.getSerializableExtra("LATI"), 1e-6);
        MapAndAddressDetailView view = Robolectric.buildActivity(MapAndAddressDetailView.class, map).setup().get();
        // The map screen stays open when given these extras.
        assertFalse(view.isFinishing());
    }
}
