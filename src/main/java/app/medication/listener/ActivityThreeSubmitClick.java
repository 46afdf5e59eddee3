/*
 * Sends the medication gathered over the three add-medication screens to the save-prescription
 * endpoint when the third screen's submit button is pressed. The first dosage entry in the
 * activity's dosage JSON fills the flat quantity, selection, frequency and taken fields. Twenty
 * keys and twenty values are then posted in parallel arrays through CachedApiService, and the
 * reply goes to MedicationAddResultListener.
 */
package app.medication.listener;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationActivityThree;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.util.StringUtils;

public class ActivityThreeSubmitClick implements RipplesButton.OnRippleClickListener {
    public final AddMedicationActivityThree activity;

    public ActivityThreeSubmitClick(AddMedicationActivityThree activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new service is built on every click and is tied to the activity's toolbar view.
        CachedApiService service = new CachedApiService(activity, ApiEndpoints.savePrescriptionUrl, false, activity.toolbarView);
        // These start empty, so the post still goes out with blank dosage fields when the JSON has
        // no entries or cannot be parsed.
        String dosageQuantity = "";
        String dosageQuantitySelect = "";
        String dosageQuantityFrequency = "";
        String dosageQuantityTaken = "";
        try {
            // If the dosage JSON has no medicineDosage array, optJSONArray returns null, and
            // the flat quantity, frequency and taken fields stay empty.
            JSONArray medicineDosageComplete = new JSONObject(activity.dosageStrengthText).optJSONArray("medicineDosage");
            if(medicineDosageComplete != null && medicineDosageComplete.length()>0) {
                // Only element 0 is read here; any further dosage entries reach the server only
                // inside dosageStrengthString, the raw dosage JSON.
                dosageQuantity = medicineDosageComplete.optJSONObject(0).optString("dosageQuantityInput");
                dosageQuantitySelect = medicineDosageComplete.optJSONObject(0).optString("dosageQuantitySelect");
                dosageQuantityFrequency = medicineDosageComplete.optJSONObject(0).optString("dosageQuantityFrequency");
                dosageQuantityTaken = medicineDosageComplete.optJSONObject(0).optString("dosageQuantityTaken");
            }
        } catch (JSONException e) {
            // If the dosage JSON is malformed, the error is logged and the four fields stay empty,
            // but the request below is still sent.
            e.printStackTrace();
        }
        // Keys and values are matched by position, so both arrays must keep the same order and
        // length. dosageStrength joins strengthExtra and dosageStrength with a comma: for example,
        // "500" and "mg" give "500,mg". dosageWhenTaken takes the JSON's dosageQuantityTaken,
        // while dosageTaken takes dosageTakenType. howTaken is always empty. longTerm is editMode
        // as "true" or "false". medicationId, organizationId, patientId and patientUserId are sent
        // as "0".
        service.post(
                new String[]{"dosageForm", "dosageQuantity", "dosageStrength", "dosageWhenTaken", "dosageTaken",
                        "expectedSideEffects", "frequency", "howTaken", "longTerm", "medicationId", "name", "organizationId", "patientId",
                        "patientUserId", "prescribedBy", "prescribedFor", "startDateTxt", "endDateTxt", "dosageStrengthString", "token"},
                new String[]{activity.formCode, StringUtils.concatThree(dosageQuantity, ",", dosageQuantitySelect), activity.strengthExtra + "," + activity.dosageStrength,
                        dosageQuantityTaken, activity.dosageTakenType, activity.sideEffectsEditText.getText().toString(), dosageQuantityFrequency, "", activity.editMode + "",
                        "0", activity.medicationName, "0", "0",
                        "0", activity.prescribedByEditText.getText().toString(),
                        activity.takenForEditText.getText().toString(),
                        activity.fromDateEditText.getText().toString(), activity.toDateEditText.getText().toString(),
                        activity.dosageStrengthText, ContinuousCarePrefs.getUserAuthToken(activity)}, 1, new MedicationAddResultListener(activity));
    }
}
