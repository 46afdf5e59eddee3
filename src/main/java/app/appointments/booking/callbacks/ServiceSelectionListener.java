/*
 * Reacts to a service picked in the booking dropdown by showing it, storing it on the screen and
 * reloading branches for it. It holds the employee reply that EmployeeDetailsCallback passes in,
 * so branches are parsed from the same reply the services came from.
 */
package app.appointments.booking.callbacks;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.models.ServicesModel;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

public class ServiceSelectionListener implements DropDownView.OnDropDownSelectListener {

  public final BookNewAppointmentUpdated activity;
  public final String responseJson;

  public ServiceSelectionListener(BookNewAppointmentUpdated activity,
                                  String responseJson) {
    this.activity = activity;
    this.responseJson = responseJson;
  }

  @Override
  public void onSelected(DropDownModel dropDownModel) {

    // The placeholder entry built for an empty service list has a null object and is ignored.
    if (dropDownModel.getObject() == null) {
      return;
    }
    activity.serviceField.setText(((ServicesModel) dropDownModel.getObject()).getName() + "( " +
        ((ServicesModel) dropDownModel.getObject()).getScheduledDurationInMins() +
        activity.getResources().getString(R.string.min) + "  )");
    activity.serviceField.setVisibility(View.GONE);

    activity.servicesDropDown.setText(((ServicesModel) dropDownModel.getObject()).getName() + "( " +
        ((ServicesModel) dropDownModel.getObject()).getScheduledDurationInMins() +
        activity.getResources().getString(R.string.min) + "  )");
    activity.selectedService = (ServicesModel) dropDownModel.getObject();
    activity.serviceId = ((ServicesModel) dropDownModel.getObject()).getId();
    // The previous location id is cleared before branches for the new service id are loaded from
    // the stored reply.
    activity.locationId = "";
    activity.loadBranches(responseJson, activity.selectedService.getId());
  }
}
