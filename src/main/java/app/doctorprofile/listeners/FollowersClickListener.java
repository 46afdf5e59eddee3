/*
 * Opens the followers list for the profile's node on click, then hands a key/value table
 * describing the click to the profile's setMixPanelEntry.
 */
package app.doctorprofile.listeners;

import android.content.Intent;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctoProfileProfileFollowersList;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorsProfile;

public class FollowersClickListener implements View.OnClickListener {
    public final DoctorsProfile profile;

    public FollowersClickListener(DoctorsProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        Intent follower = new Intent(profile, DoctoProfileProfileFollowersList.class);
        // Only the node id is passed, under "NODE_ID".
        follower.putExtra("NODE_ID", profile.nodeId);
        profile.startActivity(follower);

        // Rows are {key, value} pairs; "HP Name" takes whatever text nameView shows at click time.
        String[][] mixPanelData = {
                {"type", profile.getResources().getString(R.string.Clicked_Followers_Link_from_HP_Profile_View)},
                {"HP Name", profile.nameView.getText().toString()}
        };
        profile.setMixPanelEntry(mixPanelData);

    }
}
