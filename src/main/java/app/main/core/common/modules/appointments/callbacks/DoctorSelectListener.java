package app.main.core.common.modules.appointments.callbacks;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DoctorOrOrganizationModel;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointment;

/**
 * Handles picking a doctor from the drop-down by copying that doctor's name, timings and details
 * into the booking screen.
 */
public class DoctorSelectListener implements DropDownView.OnDropDownSelectListener {
    public final BookNewAppointment appointment;

    public DoctorSelectListener(BookNewAppointment appointment) {
        this.appointment = appointment;
    }

    @Override
    public void onSelected(DropDownModel selectedItem) {
        // The drop-down item must wrap a DoctorOrOrganizationModel, because any other object makes
        // this cast throw.
        DoctorOrOrganizationModel doctor = (DoctorOrOrganizationModel) selectedItem.getObject();
        appointment.doctorDropDown.setText(doctor.getName());
        appointment.loadTimings(doctor.getTimeingResp());
        appointment.selectedDoctor = doctor;
        // selectedDoctor and selectionMade are set together; once selectedDoctor is non-null,
        // SubmitClickListener books for this doctor's employee id.
        appointment.selectionMade = true;
        appointment.specializationText.setText(doctor.getDesignation());
        appointment.qualificationsText.setText(doctor.getQualifications());
    }
}
