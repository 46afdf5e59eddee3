/*
 * Callback for the add-medication request sent from the third screen. Only the live response is
 * handled; cached responses and live errors are ignored. A live response whose status is true sets
 * an OK result and closes the screen. A false status sets a cancelled result and leaves the screen
 * open.
 */
package app.medication.listener;

import android.app.Activity;
import android.content.Intent;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationActivityThree;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicationAddResultListener implements CachedApiService.CacheCallback {
    public final AddMedicationActivityThree activity;

    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            // A response without a non-null status key changes nothing, and text that is not valid
            // JSON is only logged.
            if(AppUtils.hasNonNullKey(responseObject, "status")) {
                if(responseObject.optBoolean("status")) {
                    Intent returnIntent = new Intent();
                    activity.setResult(Activity.RESULT_OK, returnIntent);
                    activity.finish();
                } else {
                    Intent returnIntent = new Intent();
                    activity.setResult(Activity.RESULT_CANCELED, returnIntent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String response) {

    }

    public MedicationAddResultListener(AddMedicationActivityThree activity) {

        this.activity = activity;
    }
}
