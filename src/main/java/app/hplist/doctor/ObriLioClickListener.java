/*
 * Opens the ObriLio list for the doctor shown on the details screen, using the screen's
 * obriLioType. It passes the stored organization id, the doctor's logo and uuid, and the practice
 * location name at this listener's row. It matches AppointmentsClickListener except for the target
 * screen and the type.
 */
package app.hplist.doctor;

import android.content.Intent;
import android.view.View;

import app.storage.prefs.ContinuousCarePrefs;
import com.privonex.health.hppatient.modules.hplist.ui.HpDetailsActivity;
import com.privonex.health.hppatient.modules.obrilio.ui.ObriLioListActivity;

public class ObriLioClickListener implements View.OnClickListener {

    private final HpDetailsActivity activity;
    /**
     * Index into the details screen's practiceLocations; it must still be valid at click time, or
     * get throws.
     */
    private final int position;

    public ObriLioClickListener(HpDetailsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent signUpOneIntent = new Intent(activity.activity, ObriLioListActivity.class);

        signUpOneIntent.putExtra("ORGANIZATIONID", ContinuousCarePrefs.getOrganizationUuid(activity.activity));
        signUpOneIntent.putExtra("LOGOURL", activity.doctor.getLogoUrl());
        signUpOneIntent.putExtra("TYPE", activity.obriLioType);
        signUpOneIntent.putExtra("ASK_CLICK_FROM", "my doctors");
        signUpOneIntent.putExtra("FROM", "DoctorListRNClass");
        signUpOneIntent.putExtra("DOCTOR_UUID", activity.doctor.getUuid());
        signUpOneIntent.putExtra("practiceLocation", activity.practiceLocations.get(position).getVpname());
        // Started through the details screen without a request code, so no result comes back.
        activity.startActivity(signUpOneIntent);
    }
}
