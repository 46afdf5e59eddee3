/*
 * Toolbar callback for the single-screen add-medication form: the menu item validates the form and
 * posts it to the save-prescription endpoint, and back cancels. isFirstRun gates sending. It is
 * cleared just before posting, and SingleNewSaveResponse sets it again when the save is rejected
 * or fails, so repeated taps in between send nothing. Before posting, a dosage still pending in
 * the frequency or when drop-downs is added to the list. The first dosage entry then fills the
 * flat quantity, frequency and taken fields.
 */
package app.medication.listener;

import android.app.Activity;
import android.content.Intent;
import android.widget.ScrollView;
import android.widget.Toast;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationSingleNew;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

public class SingleNewSubmitCallback implements ToolbarController.ToolbarListener {
    public final AddMedicationSingleNew activity;

    public SingleNewSubmitCallback(AddMedicationSingleNew activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onSearchSubmit(String searchString) {

    }

    @Override
    public void onMenuItemClick() {
        // While isFirstRun is false, taps on the menu item are ignored.
        if (activity.isFirstRun) {
            AppUtils.hideKeyboard(activity);
            // The checks stop at the first failure: a missing name, then a start date later than
            // the end date.
            if (StringUtils.getTextLength(activity.nameEditText) == 0) {
                activity.nameEditText.setValidateResult(false,
                        activity.getResources().getString(R.string.error_text_mandatory_field));
            } else if (StringUtils.getTextLength(activity.startDateEditText) != 0 && StringUtils.getTextLength(activity.endDateEditText) != 0 &&
                    !activity.endDateEditText.getText().toString().equalsIgnoreCase("getString(R.string.add_medication_long_term)") && !activity.isLongTerm &&
                    AppUtils.parseDateToMillis(activity.startDateEditText.getText().toString(), "dd-MM-yyyy") > AppUtils.parseDateToMillis(activity.endDateEditText.getText().toString(), "dd-MM-yyyy")) {
                // Reached only when both dates are filled in, the medication is not long-term, and
                // the start, parsed as dd-MM-yyyy, is later than the end. Equal dates pass.
                AppUtils.showCustomToast(activity, activity.getResources().getString(
                        R.string.error_text_end_date_start_date_error), Toast.LENGTH_SHORT);
            } else { // check for add dosage
                // When either drop-down has text, a quantity is required. If both are empty, this
                // whole block is skipped and the form is posted with the entries already added.
                if(!(activity.frequencyDrop.getText().toString().equals("") && activity.whenDrop.getText().toString().equals("")))
                    if(StringUtils.isNumericTextBlank(activity.quantityEditText)){
                        // Returning here leaves isFirstRun true, so the user can fix the quantity
                        // and submit again.
                        activity.quantityEditText.setValidateResult(false,
                                activity.getResources().getString(R.string.error_text_mandatory_field));
                        activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
                        return;
                    } else if (!activity.isDosageEditing) {
                        activity.addDosageEntry();
                    }
                // Cleared before posting so further menu taps are ignored until
                // SingleNewSaveResponse resets it.
                activity.isFirstRun = false;
                CachedApiService service = new CachedApiService(activity, ApiEndpoints.savePrescriptionUrl, false, activity.toolbarView);
                String quantityInput = "";
                // Defaults to "0", so with no dosage entries dosageQuantity still ends with ",0".
                String quantitySelect  = "0";
                String dosageFrequency = "";
                String dosageTaken = "";
                try {
                    Object medicineDosageComplete = new JSONObject(activity.buildDosageJson()).optJSONArray("medicineDosage");
                    if(((JSONArray) medicineDosageComplete).length()>0) {
                        // Only the first dosage entry fills the flat fields; the full list is sent
                        // as dosageStrengthString.
                        quantityInput         = AppUtils.parseLocalizedNumber(activity, ((JSONArray) medicineDosageComplete).optJSONObject(0).optString("dosageQuantityInput"));
                        quantitySelect        = ((JSONArray) medicineDosageComplete).optJSONObject(0).optString("dosageQuantitySelect");
                        dosageFrequency       = ((JSONArray) medicineDosageComplete).optJSONObject(0).optString("dosageQuantityFrequency");
                        dosageTaken           = ((JSONArray) medicineDosageComplete).optJSONObject(0).optString("dosageQuantityTaken");
                    }
                } catch (JSONException e) {
                    // If the dosage JSON cannot be parsed, the error is logged and the post goes
                    // ahead with the defaults above.
                    e.printStackTrace();
                }
                // Values pair with keys by position. dosageTaken is the intake-method text, or
                // empty when it still shows the Select one placeholder. endDateTxt is empty when
                // the end-date field shows the long-term label. longTerm is isLongTerm as "true"
                // or "false". organizationId, patientId and patientUserId are sent as "0".
                service.post(
                        new String[]{"dosageForm", "dosageQuantity", "dosageStrength", "dosageWhenTaken", "dosageTaken",
                                "expectedSideEffects", "frequency", "howTaken", "longTerm", "medicationId", "name", "organizationId", "patientId",
                                "patientUserId", "prescribedBy", "prescribedFor", "startDateTxt", "endDateTxt", "dosageStrengthString", "token"},
                        new String[]{activity.dosageForm, AppUtils.parseLocalizedNumber(activity,quantityInput.trim())+ "," + quantitySelect.trim(),
                                AppUtils.parseLocalizedNumber(activity,activity.strengthEditText.getText().toString().trim()) + "," + activity.strengthUnitId,
                                dosageTaken, (activity.intakeMethodDrop.getText().equalsIgnoreCase(activity.getString(R.string.add_med_Select_one))? "" :activity.intakeMethodDrop.getText()),
                                activity.sideEffectsEditText.getText().toString(), dosageFrequency, activity.notesEditText.getText(), activity.isLongTerm + "",
                                activity.medicationId, activity.nameEditText.getText().toString(), "0",
                                "0", "0", activity.prescribedByEditText.getText().toString(),
                                activity.medicineTakenForEditText.getText().toString(),
                                activity.startDateEditText.getText().toString(), (activity.endDateEditText.getText().toString()
                                .equalsIgnoreCase(activity.getString(R.string.add_medication_long_term))) ? "" : activity.endDateEditText.getText().toString(),
                                activity.buildDosageJson(), ContinuousCarePrefs.getUserAuthToken(activity)}, 1, new SingleNewSaveResponse(activity));
            }
        }
    }

    @Override
    public void onBack() {
        // Back reports RESULT_CANCELED with an empty intent, so the caller receives no saved
        // model.
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }
}
