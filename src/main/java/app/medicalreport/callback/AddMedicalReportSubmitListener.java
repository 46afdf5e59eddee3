/*
 * Submit handler for the add-medical-report form. It checks the fields in a fixed order and stops
 * at the first failure. When all checks pass, it builds a comma-joined attachment id string and
 * posts the report to the save-medical-test endpoint. The activity's isNewReport flag gates the
 * whole method: it is cleared just before posting, and MedicalReportSaveCallback sets it true
 * again on a failed save, so taps in between do nothing.
 */
package app.medicalreport.callback;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.AddMedicalReportActivity;

import java.util.List;

public class AddMedicalReportSubmitListener implements RipplesButton.OnRippleClickListener {

    public final AddMedicalReportActivity activity;

    public AddMedicalReportSubmitListener(AddMedicalReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only runs while isNewReport is true; it is set false below once validation passes.
        if (activity.isNewReport) {
            // A static flag on FileUploadView holds back submission, showing a wait toast, until
            // getcanSubmit returns true.
            if (!FileUploadView.getcanSubmit()) {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.plswait), Toast.LENGTH_SHORT).show();
                return;
            }
            AppUtils.hideKeyboard(activity);
            EditText invalidField = null;
            boolean allFieldsValid = true;
            // The checks form one else-if chain, so each tap flags at most one field. Name and
            // date are mandatory; the other fields are optional.
            if (StringUtils.getTextLength(activity.nameField) == 0) {
                allFieldsValid = false;
                activity.nameField.setValidateResult(false, activity.getResources().getString(R.string.error_mandatory_field_missing));
                invalidField = activity.nameField;
            } else if (StringUtils.getTextLength(activity.dateField) == 0) {
                allFieldsValid = false;
                activity.dateField.setValidateResult(false, activity.getResources().getString(R.string.error_text_date_missing));
            } else if (StringUtils.isFutureDate(activity.dateField, "dd MMM yyyy")) {
                allFieldsValid = false;
                activity.dateField.setValidateResult(false, activity.getResources().getString(R.string.error_text_future_date));
            } else if (!activity.resultsField.getText().toString().trim().isEmpty() && StringUtils.getTextLength(activity.resultsField) < 2) {
                allFieldsValid = false;
                activity.resultsField.setValidateResult(false, activity.getString(R.string.err_must_be_2_characters));
                invalidField = activity.resultsField;
            } else if (!activity.prescribedByField.getText().toString().trim().isEmpty() && StringUtils.getTextLength(activity.prescribedByField) < 2) {
                allFieldsValid = false;
                activity.prescribedByField.setValidateResult(false, activity.getString(R.string.err_must_be_2_characters));
                invalidField = activity.prescribedByField;
            } else if (!activity.testCentreField.getText().toString().trim().isEmpty() && StringUtils.getTextLength(activity.testCentreField) < 2) {
                allFieldsValid = false;
                activity.testCentreField.setValidateResult(false, activity.getString(R.string.err_must_be_2_characters));
                invalidField = activity.testCentreField;
            } else if (!activity.notesField.getText().trim().isEmpty() && activity.notesField.getText().trim().length() < 2) {
                allFieldsValid = false;
                activity.notesField.getEditTextCustomSquareExt().setError(activity.getString(R.string.err_must_be_2_characters));
                activity.notesField.requestFocus();
            }
            // Focus moves here only for name, results, prescribed-by and test-centre errors.
            if (invalidField != null) {
                invalidField.requestFocus();
            }
            if (allFieldsValid) {

                // Cleared before the request is built so further taps are ignored until the save
                // callback restores it on failure.
                activity.isNewReport = false;
                // Join the attachment ids with commas, then drop the trailing one
                String rptImgID = "";
                List<AttachImageModel> attachmentsModelList = activity.fileUploadView.getAttachImages();
                for (AttachImageModel usrImg : attachmentsModelList) {
                    rptImgID = StringUtils.appendAttachmentIdAndString(usrImg, StringUtils.createBuilder(rptImgID), ",");
                }
                // With no attachments the string stays empty and is sent as "0" below.
                if (rptImgID.length() != 0) {
                    rptImgID = StringUtils.substringBetween(rptImgID, 1, 0);
                }

                CachedApiService callApi = new CachedApiService(activity, ApiEndpoints.saveMedicalTestUrl, false, activity.progressView);
                // params and values are parallel arrays of 11 entries each. Entry i of one pairs
                // with entry i of the other, so a new field must be inserted at the same index in
                // both.
                String[] params = {"medicalTestId", "name", "testTakenDateMs", "testResults", "testAttachmentId", "testAttachmentTitle", "prescribedBy", "testCentre", "note", "token", "ts"};
                // The name field is sent twice, as name and as testAttachmentTitle. The date is
                // sent as the string form of AppUtils.parseDateToMillis applied with dd MMM yyyy.
                // ts carries AppUtils.getTimezoneOffsetHours.
                String[] values = {activity.reportId, activity.nameField.getText().toString(), "" + AppUtils.parseDateToMillis(activity.dateField.getText().toString(), "dd MMM yyyy"), activity.resultsField.getText().toString(), rptImgID.length() == 0 ? "0" : rptImgID, activity.nameField.getText().toString(), activity.prescribedByField.getText().toString(), activity.testCentreField.getText().toString(), activity.notesField.getText(), ContinuousCarePrefs.getUserAuthToken(activity), AppUtils.getTimezoneOffsetHours()};

                for (int iterator = 0; iterator < params.length; iterator++) {
                    String key = params[iterator];
                    String val = values[iterator];
                }
                // The response goes to MedicalReportSaveCallback, which finishes this activity on
                // success.
                callApi.post(params, values, 1, new MedicalReportSaveCallback(activity));
            }
        }
    }
}
