/*
 * Turns an employee-details reply into the state of a booking screen: it saves the raw reply,
 * fills the doctor header, builds the services drop-down and makes an initial service choice. All
 * state lives on the activity passed in, whose public fields this callback writes and whose
 * setListeners and selectService it calls. Only live replies change the screen.
 */
package app.health.patient.core.appointments.booking.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.models.EmployeeModel;
import com.privonex.health.hppatient.models.ServicesModel;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdatedOld;

import java.util.ArrayList;

import app.net.upload.CachedApiService;
import app.util.ResourceUtils;

/**
 * Handles the employee-details reply: stores it, fills the doctor header, and offers the doctor's
 * services, selecting the requested service or else the first one.
 */
public class InitialLoadCallback implements CachedApiService.CacheCallback {
  /**
   * Shared with the activity; every result is written straight into its fields rather than
   * returned.
   */
  public final BookNewAppointmentUpdatedOld activity;

  public InitialLoadCallback(BookNewAppointmentUpdatedOld activity) {
    this.activity = activity;
  }

  @Override
  public void responseFromLive(final String response) {
    // Saved under EMPLOYEE_DETAILS, which the fee and timings lookups read back.
    SharedPreferences.Editor editor = activity.getApplicationContext().getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).edit();
    editor.putString("EMPLOYEE_DETAILS", response);
    // commit writes synchronously, so the stored reply exists before the steps below run.
    editor.commit();
    EmployeeModel employeeModel = ResourceUtils.parseEmployee(response);
    // Joined with one space; a null part would appear as the text "null".
    activity.doctorName = employeeModel.getFirstName() + " " + employeeModel.getLastName();
    activity.designation = employeeModel.getDesignation();
    activity.qualification = employeeModel.getAcadamics();
    activity.doctorNameText.setText(activity.doctorName);
    activity.departmentText.setText(activity.designation);
    activity.academicsText.setText(employeeModel.getAcadamics());
    activity.setListeners();

    ArrayList<ServicesModel> services = ResourceUtils.parseServices(response, activity.consultationType);
    // Replaced on every reply, so options from an earlier reply never pile up.
    activity.dropDownModels = new ArrayList<DropDownModel>();
    if (!services.isEmpty()) {
      ServicesModel selected = services.get(0);
      for (ServicesModel service : services) {
        // Starts from the first service and keeps scanning, so the last id match wins; with ids A
        // and B and requested B, B is chosen, and with no match A stays.
        if (service.getId().equals(activity.requestedServiceId)) {
          selected = service;
        }
        DropDownModel dropDownModel = new DropDownModel();
        // For name "Consult" and 15, this gives "Consult (15" plus the min string plus " )".
        dropDownModel.setText(service.getName() + " (" + service.getScheduledDurationInMins() + activity.getResources().getString(R.string.min) + " )");
        dropDownModel.setObject(service);
        activity.dropDownModels.add(dropDownModel);
      }
      activity.selectService(selected, response);
    } else {
      DropDownModel dropDownModel = new DropDownModel();
      dropDownModel.setText("No Services for the selected healthcare provider");
      dropDownModel.setObject(null);
      activity.dropDownModels.add(dropDownModel);
      // With no services, only the placeholder shows and selectService is never called.
      activity.servicesDropDown.setText(dropDownModel.getText());
    }
    activity.servicesDropDown.setOptions(activity, activity.dropDownModels, new DropDownView.OnDropDownSelectListener() {
      @Override
      public void onSelected(DropDownModel selectedItem) {
        // The placeholder entry carries a null object, so choosing it changes nothing.
        if (selectedItem.getObject() != null) {
          // Cleared so a service the user picks starts with no requested location.
          activity.requestedLocationId = "";
          activity.selectService((ServicesModel) selectedItem.getObject(), response);
        }
      }
    });
  }

  @Override
  public void responseFromCache(String response) {
  }

  @Override
  public void responseFromLiveError(String error) {
  }
}
