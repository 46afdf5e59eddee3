/*
 * Opens the full-list screen for a profile's achievements on click, taking the items, the title
 * string and the launching context all from the DoctorsProfile activity.
 */
package app.doctorprofile.listeners;

import android.content.Intent;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorProfileDetailFullListView;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorsProfile;

public class AchievementsClickListener implements View.OnClickListener {
    public final DoctorsProfile profile;

    public AchievementsClickListener(DoctorsProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(profile, DoctorProfileDetailFullListView.class);
        // Items go under "ARRAY" and the heading, resolved from resources at click time, goes
        // under "TITLE".
        i.putExtra("ARRAY", profile.achievementItems);
        i.putExtra("TITLE", profile.getResources().getString(R.string.achievements));
        profile.startActivity(i);
    }
}
