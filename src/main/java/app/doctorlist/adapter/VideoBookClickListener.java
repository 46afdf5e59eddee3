/*
 * Handles the video button of one practice location. It starts the booking screen with TYPE set to
 * the adapter's videoType and with the location's name and branch id, taking the activity, doctor
 * and location list from the PracticeLocationAdapter that created it. Every other extra matches
 * PhysicalBookClickListener, and its fixed position must still index the adapter's locations list
 * when clicked.
 */
package app.doctorlist.adapter;

import android.content.Intent;
import android.view.View;

import app.storage.prefs.ContinuousCarePrefs;

import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

public class VideoBookClickListener implements View.OnClickListener {
        public final PracticeLocationAdapter adapter;
        public final int position;

        public VideoBookClickListener(PracticeLocationAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(adapter.activity, BookNewAppointmentUpdated.class);
            intent.putExtra("ORGANIZATIONID", ContinuousCarePrefs.getOrganizationUuid(adapter.activity));
            intent.putExtra("LOGOURL", adapter.doctor.getLogoUrl());
            intent.putExtra("TYPE", adapter.videoType);
            intent.putExtra("ASK_CLICK_FROM", "my doctors");
            intent.putExtra("FROM", "DoctorListRNClass");
            intent.putExtra("DOCTOR_UUID", adapter.doctor.getUuid());
            intent.putExtra("practiceLocation", adapter.locations.get(position).getVpname());
            intent.putExtra("serviceId", "");
            intent.putExtra("locationID", adapter.locations.get(position).getBranchId());
            // The screen is opened with startActivity, so no result returns to the location
            // screen.
            adapter.activity.startActivity(intent);
        }
}
