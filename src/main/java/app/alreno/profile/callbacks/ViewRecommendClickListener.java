/*
 * Click handler that starts the recommended-list screen and then records an event entry on the
 * profile activity describing the tab that was viewed.
 */
package app.alreno.profile.callbacks;

import android.content.Intent;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.AlreNoProfileActivity;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.TalteViaProfileRecommendList;

public class ViewRecommendClickListener implements View.OnClickListener {
    public final AlreNoProfileActivity activity;

    public ViewRecommendClickListener(AlreNoProfileActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent(activity,TalteViaProfileRecommendList.class);
        // startActivity returns once the launch is requested, so the entry below is still recorded
        // on this activity.
        activity.startActivity(intent);
        // The entry is an array of key/value rows; here a single row pairs "type" with the
        // Viewed_recommended_tab string resource.
        final String[][] TRIPED_KEYS = {
                {"type",
                        activity.getResources().getString(R.string.Viewed_recommended_tab)
                }
        };

        activity.setMixPanelEntry(TRIPED_KEYS);
    }
}
