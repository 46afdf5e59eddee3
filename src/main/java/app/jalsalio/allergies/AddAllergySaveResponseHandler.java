package app.jalsalio.allergies;

import android.app.Activity;
import android.content.Intent;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.jalsalio.activitys.allergies.AddAllergyActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the save-allergy response and either completes the
 * activity or shows validation errors.
 *
 * <p>On success, when the starting intent has extras: populates
 * the model via {@link AddAllergyActivity#populateModel}, puts it
 * into the result intent and finishes with RESULT_OK. On success
 * without extras: just finishes with RESULT_OK. On failure: re-enables
 * the activity for retry and shows field-level validation errors via
 * {@link AddAllergyActivity#showValidationErrors}.
 */
public class AddAllergySaveResponseHandler implements CachedApiService.CacheCallback {

    public final AddAllergyActivity activity;

    public AddAllergySaveResponseHandler(AddAllergyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromCache(String response) {
    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            if (AppUtils.hasNonNullKey(jsonObject, "status")) {
                if (jsonObject.optBoolean("status")) {
                    Intent intent;
                    // Extras mean the screen was opened to edit an existing allergy, so the
                    // updated model is returned to the caller.
                    if (activity.getIntent().getExtras() != null) {
                        AddAllergyActivity.populateModel(activity, jsonObject);
                        intent = new Intent();
                        intent.putExtra("MODEL", activity.existingModel);
                    } else {
                        // A new allergy returns RESULT_OK with an empty intent; the caller must
                        // reload rather than read a model.
                        intent = new Intent();
                    }
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    // Re-enabled before showing errors so the user can correct fields and save
                    // again.
                    activity.isActive = true;
                    // Field errors under msg.errors are shown only when the generic JSON error
                    // helper returned 0.
                    if (AppUtils.showJsonError(jsonObject, activity) == 0) {
                        if (jsonObject.has("msg")) {
                            JSONObject msgObject = jsonObject.getJSONObject("msg");
                            if (msgObject.has("errors")) {
                                JSONArray errorArray = msgObject.getJSONArray("errors");
                                activity.showValidationErrors(errorArray);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A parse failure leaves isActive false, so the save button stays disabled until the
            // screen is reopened.
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String response) {
        // A network error re-enables saving so the user can retry.
        activity.isActive = true;
    }
}
