/*
 * Opens the full-list screen for a profile's testimonials on click, the same target the
 * achievements listener uses, with items, title and launching context taken from DoctorsProfile.
 */
package app.doctorprofile.listeners;

import android.content.Intent;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorProfileDetailFullListView;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorsProfile;

public class TestimonialsClickListener implements View.OnClickListener {
    public final DoctorsProfile profile;

    public TestimonialsClickListener(DoctorsProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(profile, DoctorProfileDetailFullListView.class);
        // Testimonial items go under "ARRAY" and the heading, resolved from resources at click
        // time, goes under "TITLE".
        i.putExtra("ARRAY", profile.testimonialItems);
        i.putExtra("TITLE", profile.getResources().getString(R.string.testimonials));
        profile.startActivity(i);
    }
}
