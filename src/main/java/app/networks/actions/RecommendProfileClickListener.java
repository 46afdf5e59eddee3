/*
 * Opens the DoctorsProfile screen for the entry at a fixed index, with its subtitle as NODEID and
 * an ORGANIZATIONTYPE string taken from its link.
 */
package app.networks.actions;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorsProfile;

public class RecommendProfileClickListener implements View.OnClickListener {
    public final RecommendAdapter adapter;
    public final int position;

    public RecommendProfileClickListener(RecommendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(adapter.activity, DoctorsProfile.class);
        i.putExtra("NODEID",
                adapter.users.get(position).subtitle);
        // The value is "1" when link equals "HP" ignoring case, for example "Hp", and "0" for
        // anything else. A null link throws.
        i.putExtra("ORGANIZATIONTYPE",
                adapter.users.get(position).link.equalsIgnoreCase("HP")
                        ? "1"
                        : "0");
        adapter.activity.startActivity(i);
    }
}
