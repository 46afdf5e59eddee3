/*
 * Handles the save-prescription reply for the single-screen add-medication form. A true status
 * ends the activity with RESULT_OK. A false status re-enables submitting and shows either the
 * general JSON error or the field errors under msg.errors. A network error only re-enables
 * submitting, and cached replies are ignored.
 */
package app.medication.listener;

import android.app.Activity;
import android.content.Intent;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationSingleNew;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

public class SingleNewSaveResponse implements CachedApiService.CacheCallback {
    public final AddMedicationSingleNew activity;

    public SingleNewSaveResponse(AddMedicationSingleNew activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject responseObj = new JSONObject(response);
            // A reply without a status key leads to no action.
            if (AppUtils.hasNonNullKey(responseObj, "status")) {
                if (responseObj.optBoolean("status")) {
                    Intent result;
                    // Both branches create an empty Intent; the rebuilt model is added as MODEL
                    // only when the launching intent carried extras.
                    if (null != activity.getIntent().getExtras()) {
                        result = new Intent();
                        if (null != activity.getIntent().getExtras()) {
                            result.putExtra("MODEL", AddMedicationSingleNew.populateModel(activity, activity.getIntent()));
                        }
                    } else {
                        result = new Intent();
                    }
                    activity.setResult(Activity.RESULT_OK, result);
                    activity.finish();
                } else {
                    // Setting isFirstRun back to true lets SingleNewSubmitCallback send again
                    // after a rejected save.
                    activity.isFirstRun = true;
                    // Field errors are shown only when showJsonError returns 0. getJSONObject
                    // throws if msg is not an object, which lands in the catch below.
                    if (AppUtils.showJsonError(responseObj, activity) == 0) {
                        if (responseObj.has("msg")) {
                            JSONObject errorObj = responseObj.getJSONObject("msg");
                            if (errorObj.has("errors")) {
                                JSONArray errorArray = errorObj.getJSONArray("errors");
                                activity.showValidationErrors(errorArray);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String response) {
        // Re-enables submitting, as a rejected save does, so the user can retry.
        activity.isFirstRun = true;
    }

    @Override
    public void responseFromCache(String response) {

    }
}
