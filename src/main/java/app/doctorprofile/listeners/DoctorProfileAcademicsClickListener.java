/*
 * Opens the doctor-profile full-list screen when clicked, passing the profile's academic items and
 * the fixed title "Academics".
 */
package app.doctorprofile.listeners;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorProfileDetailFullListView;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorsProfile;

public class DoctorProfileAcademicsClickListener implements View.OnClickListener {
    public final DoctorsProfile profile;

    public DoctorProfileAcademicsClickListener(DoctorsProfile doctorsProfile) {
        this.profile = doctorsProfile;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(this.profile, DoctorProfileDetailFullListView.class);
        // Every doctor-profile list listener uses the "ARRAY" and "TITLE" keys, so the detail
        // screen gets the same two extras for each section.
        intent.putExtra("ARRAY", this.profile.academicItems);
        intent.putExtra("TITLE", "Academics");
        this.profile.startActivity(intent);
    }
}
