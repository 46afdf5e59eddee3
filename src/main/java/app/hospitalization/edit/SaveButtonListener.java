/*
 * Runs the save flow when the save button is tapped. It builds a HospitalizationModel from the
 * form inputs, runs all validations, checks that uploads are finished, and then posts the record
 * to the save endpoint, with the reply going to the presenter's HospitalizationResponseCallback.
 * The presenter's saveInProgress flag is the state shared with that callback and decides whether a
 * tap saves or only shows a toast.
 */
package app.hospitalization.edit;

import android.view.View;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.modules.jalsalio.models.hospitalization.HospitalizationModel;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

public class SaveButtonListener implements RipplesButton.OnRippleClickListener {

    public final AddHospitalizationFragment fragment;

    public SaveButtonListener(AddHospitalizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The presenter must be the concrete implementation to expose saveInProgress, view,
        // activityHolder and responseCallback.
        HospitalizationPresenterImpl presenter = (HospitalizationPresenterImpl) fragment.presenter;
        // While a request is outstanding, a tap only shows an "in progress" toast.
        if (!presenter.saveInProgress) {
            HospitalizationModel hospitalizationModel = new HospitalizationModel()
                    .setHospitalizationId(fragment.hospitalizationId)
                    .setHospitalName(fragment.hospitalNameInput.getText().toString())
                    .setStartDate(fragment.admissionDateInput.getText().toString())
                    .setEndDate(fragment.dischargeDateInput.getText().toString())
                    .setDoctorName(fragment.doctorNameInput.getText().toString())
                    .setReason(fragment.reasonInput.getText().toString())
                    .setUploadedAttachments(fragment.attachmentUploadView.getAttachImages());

            boolean hasError = false;
            // Previous errors are cleared first, and then every check runs without stopping early,
            // so all problems show at once.
            presenter.view.clearErrors();

            // Both dates are parsed with "dd MMM yyyy", the pattern that the date listeners write
            // into the inputs.
            long dischargeDateMillis = AppUtils.parseDateToMillis(hospitalizationModel.getEndDate(), "dd MMM yyyy");
            long admissionDateMillis = AppUtils.parseDateToMillis(hospitalizationModel.getStartDate(), "dd MMM yyyy");

            // Only a discharge date strictly earlier than the admission date fails, so admitting
            // and discharging on the same day is allowed.
            if (dischargeDateMillis < admissionDateMillis) {
                presenter.view.showDateRangeError();
                hasError = true;
            }
            // The doctor name is optional, but if given it must have at least 2 characters after
            // trimming. For example, " A " trims to "A" (length 1) and is an error, while an empty
            // value passes.
            if (!hospitalizationModel.getDoctorName().trim().isEmpty() && hospitalizationModel.getDoctorName().trim().length() < 2) {
                presenter.view.showDoctorNameError();
                hasError = true;
            }
            // The reason is mandatory, and whitespace alone counts as empty.
            if (hospitalizationModel.getReason().trim().isEmpty()) {
                presenter.view.showReasonError();
                hasError = true;
            }
            if (!hasError) {
                // If uploads are unfinished, nothing is sent and the flag stays false, so the user
                // can tap again later.
                if (presenter.view.isUploadComplete()) {
                    // Set before posting so that taps during the request fall into the toast
                    // branch; the response callback resets it.
                    presenter.saveInProgress = true;
                    BaseActivityHolder activityHolder = (BaseActivityHolder) presenter.activityHolder;

                    // Accumulates the uploaded attachments into one string, passing an empty
                    // separator while the string is still blank and a comma after that. An empty
                    // result is sent as "0".
                    String attachmentIds = "";
                    if (hospitalizationModel.getUploadedAttachments() != null && !hospitalizationModel.getUploadedAttachments().isEmpty()) {
                        for (AttachImageModel attachImageModel : hospitalizationModel.getUploadedAttachments()) {
                            attachmentIds = StringUtils.appendStringAndAttachmentId(StringUtils.createBuilder(attachmentIds), attachmentIds.trim().isEmpty() ? "" : ",", attachImageModel);
                        }
                    }

                    BaseActivity activity = activityHolder.activity;
                    // The names array and the values array are parallel, so their orders must
                    // match. A missing or blank hospitalizationId is sent as "0". The dates are
                    // reformatted from the displayed text before sending, and the token, timezone
                    // offset and timezone id come from stored preferences and the device.
                    new CachedApiService(activity, ApiEndpoints.saveHospitalizationUrl, false, activity.getProgressViewLayout()).post(
                            new String[]{
                                    "hospitalizationId",
                                    "doctorName",
                                    "hospitalName",
                                    "reason",
                                    "startDateMs",
                                    "endDateMs",
                                    "attachmentId",
                                    "token",
                                    "timezoneOffset",
                                    "tz"
                            },
                            new String[]{
                                    hospitalizationModel.getHospitalizationId() != null && !hospitalizationModel.getHospitalizationId().trim().isEmpty() ?
                                            hospitalizationModel.getHospitalizationId() : "0",
                                    hospitalizationModel.getDoctorName(),
                                    hospitalizationModel.getHospitalName(),
                                    hospitalizationModel.getReason(),
                                    AppUtils.reformatDateWithFallback(hospitalizationModel.getStartDate().trim(), "dd-MM-yy", "dd MMM yyyy"),
                                    AppUtils.reformatDateWithFallback(hospitalizationModel.getEndDate().trim(), "dd-MM-yy", "dd MMM yyyy"),
                                    attachmentIds.trim().isEmpty() ? "0" : attachmentIds,
                                    ContinuousCarePrefs.getUserAuthToken(activityHolder.activity),
                                    AppUtils.getTimezoneOffsetHours(),
                                    AppUtils.getDefaultTimezoneId()
                            },
                            1,
                            presenter.responseCallback);
                } else {
                    // Uploads are still running, so the user is told and the request is not sent.
                    presenter.view.showUploadIncompleteError();
                }
            }
        } else {
            // Shown when a save request is already in flight.
            AppUtils.showCustomToast(fragment.getActivity(), fragment.getString(R.string.info_server_call_in_progress), Toast.LENGTH_SHORT);
        }
    }
}
