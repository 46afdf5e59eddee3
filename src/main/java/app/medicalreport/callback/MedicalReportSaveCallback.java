/*
 * Handles the server response to saving a medical report. On a true status it finishes the add
 * screen with RESULT_OK. The updated model is attached as MODEL only when the screen was started
 * with extras. A false status or a live error sets isNewReport back to true, so the submit
 * listener accepts taps again.
 */
package app.medicalreport.callback;

import android.app.Activity;
import android.content.Intent;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.AddMedicalReportActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicalReportSaveCallback implements CachedApiService.CacheCallback {

    public final AddMedicalReportActivity activity;

    public MedicalReportSaveCallback(AddMedicalReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject reqObj = new JSONObject(response);
            if (AppUtils.hasNonNullKey(reqObj, "status")) {
                // Without a status key nothing happens here, and isNewReport keeps the false value
                // set before posting.
                if (reqObj.optBoolean("status")) {
                    Intent intent;
                    // Extras are present when the screen was opened with a model, as
                    // MedicalReportDetailCallback does. applyFormToModel updates that model from
                    // the form and response before it is returned.
                    if (activity.getIntent().getExtras() != null) {
                        AddMedicalReportActivity.applyFormToModel(activity, response);
                        intent = new Intent();
                        intent.putExtra("MODEL", activity.model);
                    } else {
                        intent = new Intent();
                    }
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    activity.isNewReport = true;
                    AppUtils.showJsonError(reqObj, activity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String response) {
        activity.isNewReport = true;
    }
}
