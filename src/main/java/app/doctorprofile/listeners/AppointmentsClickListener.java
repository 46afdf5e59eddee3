/*
 * Handles a tap on the profile screen's booking button. It first records an analytics event tagged
 * with where the tap came from and the booking type. It then opens the appointments list for the
 * profile's organization and doctor, and closes the profile. The intent extras are read from the
 * profile's fields at tap time, so they carry whatever the last profile load stored, such as the
 * logo URL.
 */
package app.doctorprofile.listeners;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.appointments.ui.AppointmentsListMain;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorsProfile;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;

public class AppointmentsClickListener implements RipplesButton.OnRippleClickListener {
    public final DoctorsProfile profile;

    public AppointmentsClickListener(DoctorsProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.EventPayload event = profile.trackWithProperties(AnalyticsEvent.EVENT_BOOK_APPOINTMENT_CLICKED);
        event.properties.put("from", "doctor profile");
        event.properties.put("type", "clinic");
        int mode = AnalyticsHelper.defaultValue;

        Intent intent = new Intent(profile, AppointmentsListMain.class);
        intent.putExtra("ORGANIZATIONID", profile.organizationId);
        intent.putExtra("LOGOURL", profile.doctorModel.getLogoUrl());
        intent.putExtra("TYPE", profile.physicalConsultationType);
        intent.putExtra("FROM", "DoctorsProfile");
        intent.putExtra("ASK_CLICK_FROM", "doctor profile");
        intent.putExtra("DOCTOR_UUID", profile.doctorModel.getUuid());
        // Calling finish first does not stop startActivity from running. It only removes the
        // profile, so Back from the appointments list does not return to it.
        profile.finish();
        profile.startActivity(intent);
    }
}
