/*
 * Handles the reply to the vaccination save posted by AddVaccinationClickListener. A live JSON
 * reply with a true status closes the add screen with RESULT_OK. A false status or a live error
 * sets saveEnabled again so the form can be resubmitted. Cached replies are ignored.
 */
package app.jalsalio.vaccination.ui;

import android.app.Activity;
import android.content.Intent;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.jalsalio.activitys.vaccination.AddVaccinationActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VaccinationSaveResponseListener implements CachedApiService.CacheCallback {
    public final AddVaccinationActivity activity;

    public VaccinationSaveResponseListener(AddVaccinationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromCache(String responseBody) {

    }

    @Override
    public void responseFromLive(String responseBody) {
        try {
            JSONObject responseObject = new JSONObject(responseBody);
            // A reply whose status is missing or null is left alone: the screen stays open and
            // saveEnabled is not reset in this method.
            if (AppUtils.hasNonNullKey(responseObject, "status")) {
                Boolean statusResult = responseObject.optBoolean("status");
                if (statusResult) {//true
                    Intent resultIntent = null;
                    // Extras mark an edit, since the detail screen attaches MODEL and the list's
                    // add action attaches nothing. Here the model is refilled from the form
                    // fields, not from the reply, so the returned model reflects what was
                    // submitted; a new entry returns an empty intent.
                    if (activity.getIntent().getExtras() != null) {
                        AddVaccinationActivity.fillModelFromForm(activity);
                        resultIntent = new Intent();
                        resultIntent.putExtra("MODEL", activity.model);
                    } else {
                        resultIntent = new Intent();
                    }
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();

                } else {//false
                    activity.saveEnabled = true;
                    // showJsonError shows the error itself. Field errors from msg.errors reach the
                    // activity only when it returns 0.
                    int errorCodeType = AppUtils.showJsonError(responseObject, activity);
                    if (errorCodeType == 0) {

                        if (responseObject.has("msg")) {
                            // If msg is not a JSON object, this throws JSONException, which the
                            // catch below prints.
                            JSONObject msgObj = responseObject.getJSONObject("msg");
                            if (msgObj.has("errors")) {
                                JSONArray errors = msgObj.getJSONArray("errors");
                                //show errors:
                                activity.showValidationErrors(errors);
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
    public void responseFromLiveError(String error) {
        activity.saveEnabled = true;
    }
}
