/*
 * Reacts to a date picked for rescheduling. It shows the date, keeps a dd-MM-yyyy copy for the
 * request and submit, and clears any earlier slot choice. When the service and branch are known,
 * it requests that day's free slots, and TimeSlotResponseListener handles the reply.
 */
package app.consultation.dialog;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final RescheduleConsultationDialog dialog;

    public DateSetListener(RescheduleConsultationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months start at 0, so month index 2 becomes 3 before the d/M/yyyy string is
        // reformatted for display.
        dialog.rescheduledDate.setText(AppUtils.reformatDateWithFallback(dayOfMonth+"/"+(month+1)+"/"+ (year), "dd MMM yyyy", "dd/MM/yyyy"));
        dialog.reasonText = AppUtils.reformatDateWithFallback(dayOfMonth+"/"+(month+1)+"/"+ (year), "dd-MM-yyyy", "dd/MM/yyyy");
        // A slot chosen for the previous date no longer applies; the empty label makes the submit
        // check ask for a new one.
        dialog.timeSlotLabel.setText("");
        dialog.timeSlotText=null;
        if (dialog.serviceId!=null&&dialog.branchId!=null){
            dialog.errorMessageText.setVisibility(View.GONE);
            // Start and end dates are the same, so the request covers one day; currentTs is sent
            // in whole seconds.
            String url = ApiEndpoints.availableSlotsUrl +
                    "branchId=" + dialog.branchId +
                    "&serviceOfferingId=" + dialog.serviceId +
                    "&employeeId="+dialog.employeeId +
                    "&startDate=" + dialog.reasonText +
                    "&endDate=" + dialog.reasonText +
                    "&currentTs=" + (System.currentTimeMillis() / 1000) +
                    "&timezoneOffsetInMins=-330"+
                    "&customAppId=" + dialog.organizationId;
            new CachedApiService(
                    dialog.activity,
                    url,
                    false,
                    dialog.view
            ).load(false, 1, new TimeSlotResponseListener(dialog));
            ContinuousCarePrefs.getEmployeeDetails(dialog.activity.getApplicationContext());
        }
    }
}
