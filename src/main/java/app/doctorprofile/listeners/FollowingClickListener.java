/*
 * Opens the following list for the profile's node on click, then hands a key/value table
 * describing the click to the profile's setMixPanelEntry.
 */
package app.doctorprofile.listeners;

import android.content.Intent;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorsProfile;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorsProfileFollowing;

public class FollowingClickListener implements View.OnClickListener {
    public final DoctorsProfile profile;

    public FollowingClickListener(DoctorsProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View view) {
        Intent following = new Intent(profile, DoctorsProfileFollowing.class);
        // The target screen gets just the node id, under "NODE_ID".
        following.putExtra("NODE_ID", profile.nodeId);
        profile.startActivity(following);

        // Same two rows as the followers listener, differing only in the resource string used for
        // "type".
        String[][] mixPanelData = {
                {"type", profile.getResources().getString(R.string.Clicked_Following_Link_from_HP_Profile_View)},
                {"HP Name", profile.nameView.getText().toString()}
        };
        profile.setMixPanelEntry(mixPanelData);

    }
}
