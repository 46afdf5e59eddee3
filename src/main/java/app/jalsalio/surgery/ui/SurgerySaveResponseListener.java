/*
 * Handles the reply to the surgery save posted by AddSurgeryClickListener. A live JSON reply with
 * a true status closes the add screen with RESULT_OK. A false status or a live error sets canSave
 * again so the form can be resubmitted. Cached replies are ignored.
 */
package app.jalsalio.surgery.ui;

import android.app.Activity;
import android.content.Intent;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.jalsalio.activitys.surgeries_procedures.AddSurgeriesProcedures;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurgerySaveResponseListener implements CachedApiService.CacheCallback {
    public final AddSurgeriesProcedures activity;

    public SurgerySaveResponseListener(AddSurgeriesProcedures activity) {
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
            // canSave is not reset in this method.
            if (AppUtils.hasNonNullKey(responseObject, "status")) {
                Boolean statusResult = responseObject.optBoolean("status");
                if (statusResult) {//true
                    Intent resultIntent = null;
                    // The detail screen's edit action attaches MODEL and the list's add action
                    // attaches nothing, so extras mark an edit. For an edit the model is refilled
                    // from the reply and handed back; a new entry returns an empty intent.
                    if (activity.getIntent().getExtras() != null) {
                        AddSurgeriesProcedures.fillModel(activity, responseObject);
                        resultIntent = new Intent();
                        resultIntent.putExtra("MODEL", activity.model);
                    } else {
                        resultIntent = new Intent();
                    }
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();

                } else {//false
                    activity.canSave = true;
                    // showJsonError shows the error itself. Field errors from msg.errors are
                    // passed to the activity only when it returns 0.
                    int errorCodeType = AppUtils.showJsonError(responseObject, activity);
                    if (errorCodeType == 0) {

                        if (responseObject.has("msg")) {
                            // If msg is not a JSON object, this throws JSONException, which the
                            // catch below prints.
                            JSONObject msgObj = responseObject.getJSONObject("msg");
                            if (msgObj.has("errors")) {
                                JSONArray errors = msgObj.getJSONArray("errors");
                                activity.showErrors(errors);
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
        activity.canSave = true;
    }
}
