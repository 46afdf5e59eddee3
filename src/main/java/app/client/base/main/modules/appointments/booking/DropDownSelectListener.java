package app.client.base.main.modules.appointments.booking;

import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.BranchModel;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

/**
 * Reacts to a choice in the practice location dropdown; the placeholder entry carries a null
 * object and changes nothing.
 */
public class DropDownSelectListener implements DropDownView.OnDropDownSelectListener {
  public final BookNewAppointmentUpdated activity;

  public DropDownSelectListener(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public void onSelected(DropDownModel dropDownModel) {
    // The cast assumes every entry with a non-null object wraps a BranchModel; any other object
    // type throws ClassCastException here.
    if (dropDownModel.getObject() == null) {
      return;
    }
    activity.selectBranch((BranchModel) dropDownModel.getObject());
  }
}
