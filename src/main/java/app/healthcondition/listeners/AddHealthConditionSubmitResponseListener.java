/*
 * Handles the reply of the save endpoint. A live reply with a true status finishes the screen with
 * RESULT_OK, and attaches the refreshed "MODEL" only when the screen was opened with extras. A
 * false status or a live error sets showEmptyHint to true again so saving works again, and a false
 * status also shows the server's errors. Cached replies are ignored, so only the live result
 * decides the outcome.
 */
package app.healthcondition.listeners;

import android.app.Activity;
import android.content.Intent;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition.AddHealthCondition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Processes the save API response, returning an updated model to the caller on success.
 *
 * activity: the host AddHealthCondition activity receiving the model result or validation errors.
 */
public class AddHealthConditionSubmitResponseListener implements CachedApiService.CacheCallback {
    public final AddHealthCondition activity;

    public AddHealthConditionSubmitResponseListener(AddHealthCondition activity) {
        this.activity = activity;
    }

    @Override public void responseFromCache(String response) {}

    @Override public void responseFromLive(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (AppUtils.hasNonNullKey(jsonObject, "status")) {
                if (jsonObject.optBoolean("status")) {
                    Intent returnIntent;
                    // In the edit case the model is first updated from the form and the reply,
                    // then returned; in the add case the caller gets an empty intent.
                    if (activity.getIntent().getExtras() != null) {
                        AddHealthCondition.fillModelFromForm(activity, response);
                        returnIntent = new Intent();
                        returnIntent.putExtra("MODEL", activity.model);
                    } else {
                        returnIntent = new Intent();
                    }
                    activity.setResult(Activity.RESULT_OK, returnIntent);
                    activity.finish();
                } else {
                    // Lets the user correct the form and submit again.
                    activity.showEmptyHint = true;
                    // Field-level errors are shown only when showJsonError returns 0 and "msg"
                    // exists. A "msg" that is not an object throws, and the catch below handles
                    // it.
                    if (AppUtils.showJsonError(jsonObject, activity) == 0 && jsonObject.has("msg")) {
                        JSONObject msgObject = jsonObject.getJSONObject("msg");
                        if (msgObject.has("errors")) {
                            JSONArray errors = msgObject.getJSONArray("errors");
                            activity.showValidationErrors(errors);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Network failure only re-enables saving; no message is shown here.
     */
    @Override public void responseFromLiveError(String error) {
        activity.showEmptyHint = true;
    }
}
