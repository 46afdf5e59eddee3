/*
 * Opens the doctor-profile full-list screen on click, passing the profile's specialization items
 * with the fixed title "Medical Specializations".
 */
package app.doctorprofile.listeners;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorProfileDetailFullListView;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorsProfile;

public class DoctorProfileSpecializationsClickListener implements View.OnClickListener {
    public final DoctorsProfile profile;

    public DoctorProfileSpecializationsClickListener(DoctorsProfile doctorsProfile) {
        this.profile = doctorsProfile;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(this.profile, DoctorProfileDetailFullListView.class);
        // specializationItems is read at click time, not when the listener is built, so items
        // loaded after setup still reach the detail screen.
        intent.putExtra("ARRAY", this.profile.specializationItems);
        intent.putExtra("TITLE", "Medical Specializations");
        this.profile.startActivity(intent);
    }
}
