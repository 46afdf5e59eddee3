package app.jalsalio.allergies;

import android.view.View;
import android.widget.Toast;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.jalsalio.activitys.allergies.AddAllergyActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the medication list response to populate the
 * "Medication" dropdown for AddAllergyActivity.
 *
 * <p>The response holds a {@code medication} array whose objects have
 * {@code name} and {@code medicationId}. If the array is not empty, a
 * "Select Medication" entry with an empty id goes first; then every
 * medication is mapped to a {@link DropDownModel}. If a medication is
 * already in {@code medicationList}, the first matching entry there gets
 * the name from the response. All models are bound to the
 * {@code medicationDropDown} view.
 */
public class AddAllergyMedicationResponseHandler implements CachedApiService.CacheCallback {

    public final AddAllergyActivity activity;

    public AddAllergyMedicationResponseHandler(AddAllergyActivity activity) {
        this.activity = activity;
    }

    /**
     * Shared parsing for cache and live paths.
     *
     * @param response raw JSON string
     */
    public final void populateMedications(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            // A missing or false status leaves the dropdown and the selected list untouched.
            if (AppUtils.hasNonNullKey(jsonObject, "status") && jsonObject.optBoolean("status")) {
                ArrayList<DropDownModel> models = new ArrayList<>();

                DropDownModel tempModel = new DropDownModel();
                JSONArray medicationArray = jsonObject.optJSONArray("medication");
                // The placeholder is added only when there are medications; it has an empty id so
                // selecting it is ignored. A missing medication array throws NullPointerException
                // here.
                if (medicationArray.length() > 0) {
                    tempModel.setObject("");
                    tempModel.setText(activity.getString(R.string.add_allergy_Select_Medication));
                    models.add(tempModel);
                }

                for (int i = 0; i < medicationArray.length(); i++) {
                    JSONObject medicationObj = medicationArray.getJSONObject(i);
                    DropDownModel medicationModel = new DropDownModel();
                    medicationModel.setObject(medicationObj.optString("medicationId"));
                    medicationModel.setText(medicationObj.optString("name"));
                    models.add(medicationModel);

                    // Names of already selected medications are refreshed from the response,
                    // matching ids ignoring case; only the first match is updated.
                    if (activity.medicationList != null && !activity.medicationList.isEmpty()) {
                        for (DropDownModel selectedMedicationModel : activity.medicationList) {
                            if (((String) medicationModel.getObject()).equalsIgnoreCase((String) selectedMedicationModel.getObject())) {
                                selectedMedicationModel.setText(medicationModel.getText());
                                break;
                            }
                        }
                    }
                }
                // Refreshes the selected list so any renamed entries show their new names.
                activity.medicationAdapter.updateListHeight();
                showMedicationDropDown(models);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromCache(String response) {
        populateMedications(response);
    }

    @Override
    public void responseFromLive(String response) {
        populateMedications(response);
    }

    @Override
    public void responseFromLiveError(String response) {
    }

    public void showMedicationDropDown(ArrayList<DropDownModel> models) {
        activity.medicationDropDown.setOptions(activity, models, new DropDownView.OnDropDownSelectListener() {
            @Override
            public void onSelected(DropDownModel selectedModel) {
                // Entries with a blank id, such as the placeholder, are not added to the
                // selection.
                if (!((String) selectedModel.getObject()).trim().isEmpty()) {
                    // contains relies on DropDownModel equality; a repeated pick shows the
                    // duplication message instead of adding twice.
                    if (!activity.medicationList.contains(selectedModel)) {
                        activity.medicationList.add(selectedModel);
                        activity.medicationAdapter.updateListHeight();
                    } else {
                        AppUtils.showCustomToast(activity, activity.duplicationMessage, Toast.LENGTH_SHORT);
                    }
                }
            }
        });

        // The dropdown shows the first model, the placeholder when present; with no medications
        // the whole section is hidden.
        if (!models.isEmpty()) {
            activity.medicationDropDown.setText(models.get(0).getText());
        } else {
            activity.medicationLayout.setVisibility(View.GONE);
        }
    }
}
