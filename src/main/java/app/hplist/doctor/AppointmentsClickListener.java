/*
 * Opens the appointments list for the doctor shown on the details screen. It passes the
 * organization id from stored preferences, the doctor's logo and uuid, and the physical
 * consultation type. It also passes the name of the practice location at the row this listener was
 * built for.
 */
package app.hplist.doctor;

import android.content.Intent;
import android.view.View;

import app.storage.prefs.ContinuousCarePrefs;
import com.privonex.health.hppatient.modules.appointments.ui.AppointmentsListMain;
import com.privonex.health.hppatient.modules.hplist.ui.HpDetailsActivity;

public class AppointmentsClickListener implements View.OnClickListener {

    private final HpDetailsActivity activity;
    /**
     * Index into the details screen's practiceLocations; it must still be valid when the click
     * arrives, or get throws.
     */
    private final int position;

    public AppointmentsClickListener(HpDetailsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent signUpOneIntent = new Intent(activity.activity, AppointmentsListMain.class);

        signUpOneIntent.putExtra("ORGANIZATIONID", ContinuousCarePrefs.getOrganizationUuid(activity.activity));
        signUpOneIntent.putExtra("LOGOURL", activity.doctor.getLogoUrl());
        signUpOneIntent.putExtra("TYPE", activity.physicalConsultationType);
        signUpOneIntent.putExtra("ASK_CLICK_FROM", "my doctors");
        signUpOneIntent.putExtra("FROM", "DoctorListRNClass");

        signUpOneIntent.putExtra("DOCTOR_UUID", activity.doctor.getUuid());
        signUpOneIntent.putExtra("practiceLocation", activity.practiceLocations.get(position).getVpname());
        // Started through the details screen without a request code, so no result comes back from
        // the appointments list.
        activity.startActivity(signUpOneIntent);
    }
}
