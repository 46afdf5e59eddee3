/*
 * Handles the save tap: it checks the name and the diagnosed date, then posts the form to the
 * save-illness endpoint with a submit-response listener as the callback. The activity's
 * showEmptyHint flag gates the whole method. It must be true to proceed, it is cleared just before
 * the post, and the response listener sets it back to true on a failed status or a live error, so
 * taps while a request is pending do nothing. Keys and values travel as two arrays matched by
 * index.
 */
package app.healthcondition.listeners;

import android.view.View;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition.AddHealthCondition;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

/**
 * Validates the form and posts the health condition to the save endpoint on submit.
 *
 * activity: the host AddHealthCondition activity whose form fields are read and submitted.
 */
public class AddHealthConditionSaveListener implements RipplesButton.OnRippleClickListener {
    public final AddHealthCondition activity;

    public AddHealthConditionSaveListener(AddHealthCondition activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.showEmptyHint) {
            AppUtils.hideKeyboard(activity);
            // An empty name marks the field invalid, shows a toast and returns with the flag still
            // true, so the user can fix the name and tap again.
            if (activity.nameField.getText().length() == 0) {
                activity.nameAutoField.editText.setValidateResult(false, activity.getString(R.string.error_mandatory_field_missing));
                AppUtils.showCustomToast(activity, activity.getString(R.string.add_Health_Condition_Name_of_Health_Condition) + " " + activity.getString(R.string.error_mandatory_field_missing), Toast.LENGTH_SHORT);
                return;
            }
            // No future dates allowed
            String diagnosedDate = activity.diagnosedDateField.getText().toString().trim();
            String dateFormat = "dd MMM yyyy";
            // The date is optional, and an empty field skips the future check. The "dd MMM yyyy"
            // pattern matches the text that the date-set listener writes into this field.
            if (!diagnosedDate.isEmpty() && StringUtils.isFutureDate(activity.diagnosedDateField, dateFormat)) {
                activity.diagnosedDateField.setValidateResult(false, activity.getString(R.string.error_text_future_date));
                return;
            }
            // The flag is cleared only after both checks pass.
            activity.showEmptyHint = false;
            // Medications
            String medicationsCsv = "";
            // Joins each medication's trimmed object string with a trailing comma, so "12" and "
            // 7" give "12,7,", and no medications give "".
            for (DropDownModel medication : activity.medications) {
                medicationsCsv = StringUtils.createBuilder(medicationsCsv).append(((String)medication.getObject()).trim()).append(",").toString();
            }
            CachedApiService apiService = new CachedApiService(activity, ApiEndpoints.saveIllnessUrl, false, activity.progressView);
            String[] keys = new String[] {
                    "illnessId",
                    "name",
                    "diagnosedDate",
                    "diagnosedMonth",
                    "diagnosedYear",
                    "illnessStatus",
                    "treatedBy",
                    "medicationId",
                    "notes",
                    "token"
            };
            // Each value must sit at the same index as its key in the keys array; a new field
            // needs an entry at the same position in both. The three date parts come from the same
            // field through the same pattern, so "05 Mar 2021" is sent as separate day, month and
            // year parts.
            String[] values = new String[] {
                    activity.healthConditionId,
                    activity.nameField.getText().toString(),
                    StringUtils.getDatePart(activity.diagnosedDateField, "dd", dateFormat),
                    StringUtils.getDatePart(activity.diagnosedDateField, "MM", dateFormat),
                    StringUtils.getDatePart(activity.diagnosedDateField, "yyyy", dateFormat),
                    activity.selectedCode,
                    activity.treatedByField.getText().toString(),
                    medicationsCsv,
                    activity.notesField.getText(),
                    ContinuousCarePrefs.getUserAuthToken(activity)
            };
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                String value = values[i];
            }
            // The submit-response listener decides what happens next: it finishes the screen on
            // success or sets showEmptyHint back to true.
            apiService.post(keys, values, 1, new AddHealthConditionSubmitResponseListener(activity));
        }
    }
}
