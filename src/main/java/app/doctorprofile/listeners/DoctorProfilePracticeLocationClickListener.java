/*
 * On click, logs an analytics entry, then opens the doctor-profile full-list screen with the
 * profile's practice-location items and a localized heading.
 */
package app.doctorprofile.listeners;

import android.content.Intent;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorProfileDetailFullListView;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorsProfile;

public class DoctorProfilePracticeLocationClickListener implements View.OnClickListener {
    public final DoctorsProfile profile;

    public DoctorProfilePracticeLocationClickListener(DoctorsProfile doctorsProfile) {
        this.profile = doctorsProfile;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DoctorsProfile doctorsProfile = this.profile;
        // The entry is logged before startActivity, so it is recorded even if launching the detail
        // screen throws. The pairs are "type" with a resource string and "HP Name" with the
        // profile's organizationType.
        doctorsProfile.setMixPanelEntry(new String[][]{new String[]{"type", doctorsProfile.getResources().getString(R.string.Clicked_view_all_post_form_HP_profile)}, new String[]{"HP Name", this.profile.organizationType}});
        Intent intent = new Intent(this.profile, DoctorProfileDetailFullListView.class);
        intent.putExtra("ARRAY", this.profile.practiceLocationItems);
        intent.putExtra("TITLE", this.profile.getResources().getString(R.string.ConsultationsPracticeLocation));
        this.profile.startActivity(intent);
    }
}
