/*
 * Applies a doctor picked in the booking screen's drop-down. It shows the name, loads that
 * doctor's working timings, and records the choice that the submit step later reads for the
 * employee id. In organization portals it also swaps the header image and title to the chosen
 * doctor.
 */
package app.priralin.listeners;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DoctorOrOrganizationModel;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.obrilio.ui.BookNewVideoAppointment;

public class DoctorSelectedListener implements DropDownView.OnDropDownSelectListener {
    public final BookNewVideoAppointment appointment;

    public DoctorSelectedListener(BookNewVideoAppointment appointment) {
        this.appointment = appointment;}

    @Override
    public void onSelected(DropDownModel selectedItem) {
        String organizationId = appointment.organizationId;
        appointment.doctorDropDown.setText(((DoctorOrOrganizationModel)
                selectedItem.getObject()).getName());
        // Timings are parsed from the chosen item's own timing response, so the offered slots
        // follow the doctor just picked.
        appointment.parseWorkingTimings(((DoctorOrOrganizationModel)
                selectedItem.getObject()).getTimeingResp());
        // SubmitAppointmentClickListener reads selectedDoctor's employee id whenever the drop-down
        // shows text, so this must be set on every selection.
        appointment.selectedDoctor = ((DoctorOrOrganizationModel) selectedItem.getObject());
        // Only organization portals replace the header image and title. Individual portals keep
        // their existing header and update only the detail fields below.
        if (appointment.portalType.equalsIgnoreCase("organization")) {
            appointment.userImageView.loadImage(((DoctorOrOrganizationModel)
                    selectedItem.getObject()).getProfileIcon(), 2);
            appointment.titleView.setText(((DoctorOrOrganizationModel)
                    selectedItem.getObject()).getName());
        }
        appointment.specializationView.setText(((DoctorOrOrganizationModel)
                selectedItem.getObject()).getDesignation());
        appointment.qualificationsView.setText(((DoctorOrOrganizationModel)
                selectedItem.getObject()).getQualifications());
    }
}
