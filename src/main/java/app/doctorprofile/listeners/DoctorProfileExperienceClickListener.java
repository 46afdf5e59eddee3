/*
 * Opens the doctor-profile full-list screen when clicked, showing the profile's work-experience
 * items under a localized heading.
 */
package app.doctorprofile.listeners;

import android.content.Intent;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorProfileDetailFullListView;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorsProfile;

public class DoctorProfileExperienceClickListener implements View.OnClickListener {
    public final DoctorsProfile profile;

    public DoctorProfileExperienceClickListener(DoctorsProfile doctorsProfile) {
        this.profile = doctorsProfile;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(this.profile, DoctorProfileDetailFullListView.class);
        intent.putExtra("ARRAY", this.profile.workExperienceItems);
        // The academics and specializations listeners pass fixed English titles. This title comes
        // from a string resource, so it follows the device locale.
        intent.putExtra("TITLE", this.profile.getResources().getString(R.string.work_experience));
        this.profile.startActivity(intent);
    }
}
