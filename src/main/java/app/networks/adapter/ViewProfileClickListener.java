/*
 * Opens the doctor profile screen for the clicked follower row, sending the row's node id and a
 * "1" or "0" organization flag.
 */
package app.networks.adapter;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorsProfile;

public class ViewProfileClickListener implements View.OnClickListener  {

    public final FollowersAdapter adapter;
    public final int position;

    public ViewProfileClickListener(FollowersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, DoctorsProfile.class);
        intent.putExtra("NODEID", adapter.items.get(position).getNodeId());
        // The flag is "1" only when the row's type equals "HP" ignoring case. So "Hp" gives "1",
        // "PATIENT" gives "0", and a null type throws.
        intent.putExtra("ORGANIZATIONTYPE", adapter.items.get(position).getTYPE_HP_OR_OTHERS().equalsIgnoreCase("HP") ? "1" : "0");
        adapter.context.startActivity(intent);
    }
}
