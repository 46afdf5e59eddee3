/*
 * Click handler for the Next button of the second add-medication screen. With at least one dosage
 * entered, it passes the screen's form, strength, taken-type and name values to the third screen.
 * It also sends a JSON string built from the screen's dosage JSON plus one object per dosage
 * entry. It then starts that screen for a result with the screen's request code. With no dosages
 * it shows a toast and stays on the current screen.
 */
package app.medication.listener;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationActivityThree;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationActivityTwo;
import com.privonex.health.hppatient.modules.jalsalio.models.medication.MedicationDosageModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMedicationNextClickListener implements RipplesButton.OnRippleClickListener{

    public final AddMedicationActivityTwo activity;

    @Override
    public void onClick(View v) {

        // An empty dosage list blocks navigation, and the else branch asks for at least one
        // dosage.
        if(activity.dosageEntries.size() > 0) {
            Intent addIntent = new Intent(activity, AddMedicationActivityThree.class);
            addIntent.putExtra("FORM_OF_MEDICINE_CODE", activity.formCodeExtra);
            addIntent.putExtra("DOSAGE_STRENGTH", activity.strengthCopy);
            addIntent.putExtra("DOSAGE_TAKEN_TYPE", activity.dosageTakenExtra);
            addIntent.putExtra("STRENGTH", activity.strengthExtra);
            addIntent.putExtra("NAME_OF_MEDICATION", activity.medicationNameExtra);
            //prepare dosage jsonArray
            JSONArray dosageStrengthArray = null;
            String dosageStrengthString = "";
            try {
                JSONObject dosageObject = new JSONObject(activity.dosageJson);
                if (AppUtils.hasNonNullKey(dosageObject, "medicineDosage")) {
                    // optJSONArray returns the array held inside dosageObject, so the puts below
                    // change dosageObject itself and show up in its toString. For example, a
                    // stored array of one entry plus two dosage entries serializes as three.
                    dosageStrengthArray = dosageObject.optJSONArray("medicineDosage");
                    for (MedicationDosageModel dosageEntry : activity.dosageEntries) {
                        JSONObject tempObject = new JSONObject();
                        tempObject.put("dosageQuantityInput", dosageEntry.getDosageQuantityInput());
                        tempObject.put("dosageQuantitySelect", dosageEntry.getDosageQuantitySelect());
                        tempObject.put("dosageQuantityFrequency", dosageEntry.getDosageQuantityFrequency());
                        tempObject.put("dosageQuantityTaken", dosageEntry.getDosageQuantityTaken());
                        // Each entry is appended, so every dosage entry is kept in the array in
                        // order.
                        dosageStrengthArray.put(tempObject);
                    }
                }
                // When the medicineDosage key is absent, this serializes the parsed JSON with no
                // entries added. If parsing throws, the string stays empty and is still sent.
                dosageStrengthString = dosageObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            addIntent.putExtra("DOSAGE_STRENGTH_STRING", dosageStrengthString);
            // The MODEL extra is attached only when the screen holds a model, so the third screen
            // may receive none.
            if (activity.medicationModel != null) {
                addIntent.putExtra("MODEL", activity.medicationModel);
            }
            activity.startActivityForResult(addIntent, activity.requestCode);
            activity.overridePendingTransition(R.anim.activiyt_right_in, R.anim.activity_left_out);
        } else {
            AppUtils.showCustomToast(activity, "Add minimum one dosage", Toast.LENGTH_SHORT);
        }
    }

    public AddMedicationNextClickListener(AddMedicationActivityTwo activity) {

        this.activity = activity;
    }
}
