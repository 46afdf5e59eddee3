package app.doctorprofile.listeners;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorsProfile;
import com.privonex.health.hppatient.modules.obrilio.ui.ObriLioListActivity;

/**
 * Opens the video consultation list for this doctor and closes the profile.
 */
public class ObriLioClickListener implements RipplesButton.OnRippleClickListener {
    public final DoctorsProfile profile;

    public ObriLioClickListener(DoctorsProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(profile, ObriLioListActivity.class);
        intent.putExtra("ORGANIZATIONID", profile.organizationId);
        intent.putExtra("LOGOURL", profile.doctorModel.getLogoUrl());
        // TYPE carries obriLioType. The appointments listener sends
        // physicalConsultationType under the same key, so the target screens tell the two kinds
        // apart by this value.
        intent.putExtra("TYPE", profile.obriLioType);
        intent.putExtra("FROM", "DoctorsProfile");
        intent.putExtra("ASK_CLICK_FROM", "doctor profile");
        intent.putExtra("DOCTOR_UUID", profile.doctorModel.getUuid());
        profile.finish();
        profile.startActivity(intent);
    }
}
