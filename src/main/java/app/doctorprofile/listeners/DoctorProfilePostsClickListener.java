/*
 * On click, records an analytics entry for viewing all of a doctor's posts. It then opens the
 * full-list screen with the profile's post items under the localized "my posts" heading.
 */
package app.doctorprofile.listeners;

import android.content.Intent;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorProfileDetailFullListView;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorsProfile;

public class DoctorProfilePostsClickListener implements View.OnClickListener {
    public final DoctorsProfile profile;

    public DoctorProfilePostsClickListener(DoctorsProfile doctorsProfile) {
        this.profile = doctorsProfile;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DoctorsProfile doctorsProfile = this.profile;
        // Each inner array is a key/value pair: "type" carries the event text from resources, and
        // "HP Name" carries the profile's organizationType field.
        doctorsProfile.setMixPanelEntry(new String[][]{new String[]{"type", doctorsProfile.getResources().getString(R.string.Clicked_view_all_post_form_HP_profile)}, new String[]{"HP Name", this.profile.organizationType}});
        Intent intent = new Intent(this.profile, DoctorProfileDetailFullListView.class);
        intent.putExtra("ARRAY", this.profile.postItems);
        intent.putExtra("TITLE", this.profile.getResources().getString(R.string.my_posts));
        this.profile.startActivity(intent);
    }
}
