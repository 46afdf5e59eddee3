/*
 * Fills the booking screen with a provider's details and services from the live employee reply.
 * The raw reply is kept on the screen and saved to shared preferences, then parsed for timezone,
 * name, designation, academics and photo. It is then parsed again into services for the current
 * consultation type. A service is preselected by an extra service id, by location or by position,
 * and every service becomes a dropdown entry whose listener keeps the reply for loading branches.
 * Cache replies and live errors are ignored.
 */
package app.appointments.booking.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.models.EmployeeModel;
import com.privonex.health.hppatient.models.ServicesModel;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.util.ResourceUtils;
import app.ui.handlers.AppUtils;

//---EMPLOYEE DETAILS CALL BACK---//

public class EmployeeDetailsCallback implements CachedApiService.CacheCallback {
  public final BookNewAppointmentUpdated activity;

  public EmployeeDetailsCallback(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public void responseFromLive(String responseFromLive) {

    // Kept on the screen because the location path below parses it again for branch service ids.
    activity.unusedText = responseFromLive;

    try {
      JSONObject jObj = new JSONObject(responseFromLive);
      // A missing timezoneId leaves the previous value and label. A bad JSON reply is logged, and
      // the rest of the method still runs on the same string.
      if (jObj.has("timezoneId")) {
        activity.timezoneId = jObj.getString("timezoneId");
        activity.timezoneText.setText(activity.getResources().getText(R.string.all_timings_in_IST) + " " + activity.timezoneId);
      }
    } catch (JSONException jsonEx) {
      jsonEx.printStackTrace();
    }

    SharedPreferences.Editor editor = activity.getApplicationContext().getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).edit();
    editor.putString("EMPLOYEE_DETAILS", responseFromLive);
    // commit writes synchronously, so the stored details are on disk before the screen continues.
    editor.commit();
    activity.hideProgress();
    EmployeeModel employeeModel = ResourceUtils.parseEmployee(responseFromLive);

    try {
      // Any exception while building the titled, capitalized name falls back to the plain first
      // and last names with no title.
      activity.doctorName = AppUtils.getTitleLabel(activity.activity, employeeModel.getHonorific())
          + StringUtils.capitalize(employeeModel.getFirstName()) + " " + StringUtils.capitalize(employeeModel.getLastName());


    } catch (Exception ex) {

      activity.doctorName = employeeModel.getFirstName() + " " + employeeModel.getLastName();
    }
    activity.designation = employeeModel.getDesignation();
    activity.qualification = employeeModel.getAcadamics();

    activity.doctorNameText.setText(activity.doctorName);
    activity.departmentText.setText(activity.designation);
    activity.academicsText.setText(employeeModel.getAcadamics());

    String profileUrl = employeeModel.getProfileIcon();
    // The literal string "null" counts as no photo. In that case only the error and loading
    // placeholders are set and no load starts.
    if (profileUrl != null && !profileUrl.equalsIgnoreCase("null")) {
      activity.profileImage.loadImage(profileUrl, 2);
    } else {
      activity.profileImage.errorResId = R.drawable.app_provider_neutral;
      activity.profileImage.loadingResId = R.drawable.loading;
    }

    activity.setListeners();

    ArrayList<ServicesModel> servicemodels = ResourceUtils.parseServices(responseFromLive, activity.consultationType);

    activity.dropDownModels = new ArrayList<DropDownModel>();
    if (!servicemodels.isEmpty()) {
      activity.baseLayout.setVisibility(View.VISIBLE);
      activity.emptyListView.setVisibility(View.GONE);
      // Example: serviceIdExtra "S2" with services S1, S2, S3 selects only S2. An empty extra with
      // a locationId calls selectService for every service listed for that branch, in service
      // order. Both empty selects the first service.
      if (!activity.serviceIdExtra.equals("")) {
        for (int i = 0; i < servicemodels.size(); i++) {
          if (activity.serviceIdExtra.equals(servicemodels.get(i).getId())) {
            activity.selectService(servicemodels.get(i), responseFromLive);
            servicemodels.get(i).getId();
            break;
          }
        }
      } else if (activity.serviceIdExtra.equals("") && !activity.locationId.equals("")) {
        ArrayList<String> serviceList = ResourceUtils.parseServiceBranchIds(activity.unusedText, activity.locationId);
        for (int k = 0; k < servicemodels.size(); k++) {
          for (int l = 0; l < serviceList.size(); l++) {
            if (serviceList.get(l).equals(servicemodels.get(k).getId())) {
              activity.selectService(servicemodels.get(k), responseFromLive);
              break;
            }
          }
        }
      } else {
        activity.selectService(servicemodels.get(0), responseFromLive);
      }

      // Each entry reads like "Name(30", then the min string, then " )", and keeps the service as
      // its object.
      for (ServicesModel servicesModel : servicemodels) {
        DropDownModel dropDownModel = new DropDownModel();
        dropDownModel.setText(servicesModel.getName() + "(" + servicesModel.getScheduledDurationInMins() + activity.getResources().getString(R.string.min) + " )");
        dropDownModel.setObject(servicesModel);
        activity.dropDownModels.add(dropDownModel);
        servicesModel.getName();
      }

    } else {
      String servicesModelString = "ifservicesModels" + servicemodels;
      activity.baseLayout.setVisibility(View.GONE);
      // With no services, the dropdown gets one placeholder whose object is null, which
      // ServiceSelectionListener ignores when it is picked.
      DropDownModel dropDownModel = new DropDownModel();
      dropDownModel.setText("No Services for the selected healthcare provider");
      dropDownModel.setObject(null);
      activity.dropDownModels.add(dropDownModel);
      activity.servicesDropDown.setText(dropDownModel.getText());
      activity.emptyListView.setVisibility(View.VISIBLE);
    }
    // Runs in both branches, after dropDownModels has been rebuilt above.
    activity.servicesDropDown.setOptions(activity, activity.dropDownModels, new ServiceSelectionListener(activity, responseFromLive));
  }

  @Override
  public void responseFromCache(String responseFromCache) {
  }

  @Override
  public void responseFromLiveError(String errorFromLive) {
  }
}
