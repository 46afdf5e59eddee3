/*
 * Opens the doctor profile screen for the clicked recommender row, passing its node id and an
 * organization flag derived from the row's type.
 */
package app.networks.adapter;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorsProfile;

public class RecommendViewProfileClickListener implements View.OnClickListener  {

    public final RecommendAdapter adapter;
    public final int position;

    public RecommendViewProfileClickListener(RecommendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, DoctorsProfile.class);
        intent.putExtra("NODEID", adapter.items.get(position).getNodeId());
        // Only a type equal to "HP", ignoring case, sends "1". So "hp" gives "1", while "PATIENT"
        // or any other value gives "0"; a null type throws.
        intent.putExtra("ORGANIZATIONTYPE", adapter.items.get(position).getTYPE_HP_OR_OTHERS().equalsIgnoreCase("HP") ? "1" : "0");
        adapter.context.startActivity(intent);
    }
}
