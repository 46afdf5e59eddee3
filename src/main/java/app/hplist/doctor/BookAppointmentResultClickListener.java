/*
 * Opens the booking screen for the shown doctor with the physical consultation type, the stored
 * organization id and the doctor's logo. Practice location, service and location ids are left as
 * empty strings. It matches BookAppointmentClickListener except for the type and the request code.
 */
package app.hplist.doctor;

import android.content.Intent;
import android.view.View;

import app.storage.prefs.ContinuousCarePrefs;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;
import com.privonex.health.hppatient.modules.hplist.ui.HpDetailsActivity;

public class BookAppointmentResultClickListener implements RipplesButton.OnRippleClickListener {

    private final HpDetailsActivity activity;

    public BookAppointmentResultClickListener(HpDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent signUpOneIntent = new Intent(activity.activity, BookNewAppointmentUpdated.class);

        signUpOneIntent.putExtra("ORGANIZATIONID", ContinuousCarePrefs.getOrganizationUuid(activity.activity));
        signUpOneIntent.putExtra("LOGOURL", activity.doctor.getLogoUrl());
        signUpOneIntent.putExtra("TYPE", activity.physicalConsultationType);
        signUpOneIntent.putExtra("DOCTOR_UUID", activity.doctor.getUuid());
        signUpOneIntent.putExtra("FROM", "DoctorListRNClass");
        signUpOneIntent.putExtra("practiceLocation", "");
        signUpOneIntent.putExtra("serviceId", "");
        signUpOneIntent.putExtra("locationID", "");
        // Request code 1985 sets this result apart from the 1983 used by the ask-question launch
        // and the obriLioType booking launch.
        activity.activity.startActivityForResult(signUpOneIntent, 1985);
    }
}
