/*
 * Opens the doctor profile screen for the post at the stored position, passing its node id and an
 * organization type flag. It then logs a consult-link click with the post's subtitle, id and node
 * id through the activity's analytics entry.
 */
package app.taltevia.clicks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorsProfile;

import taltevia.model.NetworkPostModel;

public class ConsultClickListener implements View.OnClickListener {
    public final AlreNoAdapter adapter;
    public final int position;

    public ConsultClickListener(AlreNoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Activity activity = adapter.activity;
        // The post is read from the adapter's list at click time, so it is whatever currently sits
        // at this position.
        NetworkPostModel featuredEntry = adapter.items.get(position);

        Intent intentDocProfile = new Intent(activity, DoctorsProfile.class);
        intentDocProfile.putExtra("NODEID", featuredEntry.nodeId);

        String organizationType = "0";

        // ORGANIZATIONTYPE is "1" only when the post name equals HP, ignoring case, and "0"
        // otherwise; a null name throws here.
        if (featuredEntry.name.equalsIgnoreCase("HP")) {
            organizationType = "1";
        } else {
            organizationType = "0";
        }

        intentDocProfile.putExtra("ORGANIZATIONTYPE", organizationType);
        activity.startActivity(intentDocProfile);

        final String[][] userEntry = {
                {"type", adapter.activity.getResources().getString(R.string.Clicked_Consult_link_from_Streams)},
                {"HP Name", adapter.items.get(position).subtitle},
                {"Item Id", adapter.items.get(position).id},
                {"node Id", adapter.items.get(position).nodeId}
        };
        adapter.activity.setMixPanelEntry(userEntry);
    }
}
