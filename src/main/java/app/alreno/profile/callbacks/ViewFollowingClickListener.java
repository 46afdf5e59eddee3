/*
 * Click handler that starts the following-list screen and then records an event entry on the
 * profile activity describing the tab that was viewed.
 */
package app.alreno.profile.callbacks;

import android.content.Intent;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.AlreNoProfileActivity;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.TalteViaProfileFollowing;

public class ViewFollowingClickListener implements View.OnClickListener {
    public final AlreNoProfileActivity activity;

    public ViewFollowingClickListener(AlreNoProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(activity,TalteViaProfileFollowing.class);
        // startActivity only requests the launch and returns, so the entry below is still recorded
        // on this activity.
        activity.startActivity(intent);
        // The entry is an array of key/value rows; here a single row pairs "type" with the
        // Viewed_following_tab string resource.
        final String[][] TRIPED_KEYS = {
                {"type",
                        activity.getResources().getString(R.string.Viewed_following_tab)
                }
        };

        activity.setMixPanelEntry(TRIPED_KEYS);
    }
}
