/*
 * Opens the booking screen for the shown doctor, using the details screen's obriLioType as the
 * consultation type. The stored organization id and the doctor's logo are passed along, and the
 * practice location, service and location ids go as empty strings. The result returns to the inner
 * activity under request code 1983.
 */
package app.hplist.doctor;

import android.content.Intent;
import android.view.View;

import app.storage.prefs.ContinuousCarePrefs;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;
import com.privonex.health.hppatient.modules.hplist.ui.HpDetailsActivity;

public class BookAppointmentClickListener implements RipplesButton.OnRippleClickListener {

    private final HpDetailsActivity activity;

    public BookAppointmentClickListener(HpDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent signUpOneIntent = new Intent(activity.activity, BookNewAppointmentUpdated.class);

        signUpOneIntent.putExtra("ORGANIZATIONID", ContinuousCarePrefs.getOrganizationUuid(activity.activity));
        signUpOneIntent.putExtra("LOGOURL", activity.doctor.getLogoUrl());
        // BookAppointmentResultClickListener sends physicalConsultationType here instead and uses
        // request code 1985, so the two launches reach the result callback with different codes.
        signUpOneIntent.putExtra("TYPE", activity.obriLioType);
        signUpOneIntent.putExtra("DOCTOR_UUID", activity.doctor.getUuid());
        signUpOneIntent.putExtra("practiceLocation", "");
        signUpOneIntent.putExtra("serviceId", "");
        signUpOneIntent.putExtra("locationID", "");
        signUpOneIntent.putExtra("FROM", "DoctorListRNClass");
        activity.activity.startActivityForResult(signUpOneIntent, 1983);
    }
}
