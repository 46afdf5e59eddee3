/*
 * Opens the recommenders list for the profile's node on click, then hands a key/value table
 * describing the click to the profile's setMixPanelEntry.
 */
package app.doctorprofile.listeners;

import android.content.Intent;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctoProfileRecommendersList;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorsProfile;

public class RecommendersClickListener implements View.OnClickListener {
    public final DoctorsProfile profile;

    public RecommendersClickListener(DoctorsProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        Intent recommenders = new Intent(profile, DoctoProfileRecommendersList.class);
        // Only the node id crosses to the list screen, under "NODE_ID"; the list itself is not
        // sent.
        recommenders.putExtra("NODE_ID", profile.nodeId);
        profile.startActivity(recommenders);

        // The "type" row uses the recommend-link resource string; "HP Name" reads nameView at
        // click time.
        String[][] mixPanelData = {
                {"type", profile.getResources().getString(R.string.Clicked_Recommend_Link_from_HP_Profile_View)},
                {"HP Name", profile.nameView.getText().toString()}
        };
        profile.setMixPanelEntry(mixPanelData);
    }
}
