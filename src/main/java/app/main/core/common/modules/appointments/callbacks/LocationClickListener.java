package app.main.core.common.modules.appointments.callbacks;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointment;
import com.privonex.health.hppatient.modules.googlemap.MapAndAddressDetailView;

/**
 * The location button opens the map and address screen.
 */
public class LocationClickListener implements RipplesButton.OnRippleClickListener {
    public final BookNewAppointment appointment;

    public LocationClickListener(BookNewAppointment appointment) {
        this.appointment = appointment;
    }

    @Override
    public void onClick(View v) {
        // The intent carries no extras, so the map screen receives nothing from the booking form
        // through it.
        appointment.startActivity(new Intent(appointment, MapAndAddressDetailView.class));
    }
}
