package app.health.patient.core.appointments.booking.callbacks;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.BranchModel;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdatedOld;

/**
 * Reacts to a choice in the practice location dropdown; the placeholder entry carries a null
 * object and changes nothing.
 */
public class DoctorOptionsCallback implements DropDownView.OnDropDownSelectListener {
  public final BookNewAppointmentUpdatedOld activity;

  public DoctorOptionsCallback(BookNewAppointmentUpdatedOld activity) {
    this.activity = activity;
  }

  @Override
  public void onSelected(DropDownModel dropDownModel) {
    // The placeholder carries a null object, so selectBranch is never called with null.
    if (dropDownModel.getObject() == null) {
      return;
    }
    // Any other object must be a BranchModel, or the cast throws.
    activity.selectBranch((BranchModel) dropDownModel.getObject());
  }
}
