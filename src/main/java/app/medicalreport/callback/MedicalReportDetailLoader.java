/*
 * Cache callback that turns a medical-test response into a MedicalReportsMainListModel and passes
 * it to the detail activity's loadReport inside an Intent. Cached and live responses share the
 * same path through parseReport. If both arrive, loadReport runs twice, once with each. Live
 * errors are ignored, and any response without a true status leaves the screen unchanged.
 */
package app.medicalreport.callback;

import android.content.Intent;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.MedicalReportDetailViewActivity;
import com.privonex.health.hppatient.modules.jalsalio.models.medical_reports.MedicalReportsMainListModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicalReportDetailLoader implements CachedApiService.CacheCallback {

    public final MedicalReportDetailViewActivity activity;

    public MedicalReportDetailLoader(MedicalReportDetailViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void responseFromCache(String response) {
        parseReport(response);
    }

    @Override
    public void responseFromLive(String response) {
        parseReport(response);
    }

    @Override
    public void responseFromLiveError(String response) {

    }

    /**
     * A null or blank response is skipped silently. Malformed JSON is caught and only logged, so
     * no model is delivered in either case.
     */
    public final void parseReport(String response) {
        if (response != null && !response.trim().isEmpty()) {
            try {
                JSONObject liveObj = new JSONObject(response);
                // status must be present, non-null and true. For example, {"status":false} or a
                // missing status produces no update.
                if (AppUtils.hasNonNullKey(liveObj, "status")) {
                    if (liveObj.optBoolean("status")) {
                        MedicalReportsMainListModel medicalModel = new MedicalReportsMainListModel();
                        // optJSONObject yields null if medicalTest is missing or not an object.
                        // Each field below is copied only when hasNonNullKey accepts it, so absent
                        // keys keep the model's defaults.
                        JSONObject testsObj = liveObj.optJSONObject("medicalTest");
                        // Every loaded report gets the same fixed icon resource.
                        medicalModel.setResorceId(R.drawable.appointment_reason_icon);
                        if (AppUtils.hasNonNullKey(testsObj, "name")) {
                            medicalModel.setText(testsObj.optString("name"));
                        }
                        if (AppUtils.hasNonNullKey(testsObj, "medicalTestId")) {
                            medicalModel.setId( testsObj.optString("medicalTestId"));
                        }
                        if (AppUtils.hasNonNullKey(testsObj, "canDelete")) {
                            medicalModel.setCanDelete(testsObj.optBoolean("canDelete"));
                        }
                        if (AppUtils.hasNonNullKey(testsObj, "notes")) {
                            medicalModel.setNotes(testsObj.optString("notes"));
                        }
                        if (AppUtils.hasNonNullKey(testsObj, "testTakenDate")) {
                            medicalModel.setTestTakenDate(testsObj.optString("testTakenDate"));
                        }
                        // attachments and dicomImageFiles are read with optString, so a JSON array
                        // or object is stored as its text form.
                        if (AppUtils.hasNonNullKey(testsObj, "attachments")) {
                            medicalModel.setAttachments(testsObj.optString("attachments"));
                        }
                        if (AppUtils.hasNonNullKey(testsObj, "testCentre")) {
                            medicalModel.setTestCentre(testsObj.optString("testCentre"));
                        }
                        if (AppUtils.hasNonNullKey(testsObj, "testResults")) {
                            medicalModel.setTestResults(testsObj.optString("testResults"));
                        }
                        if (AppUtils.hasNonNullKey(testsObj, "prescribedBy")) {
                            medicalModel.setPrescribedBy(testsObj.optString("prescribedBy"));
                        }
                        if (AppUtils.hasNonNullKey(testsObj, "dicomImageFiles")) {
                            medicalModel.setDicomImageFiles(testsObj.optString("dicomImageFiles"));
                        }

                        // The model goes under the MODEL key, the same key
                        // MedicalReportDetailCallback uses when returning and forwarding the
                        // model.
                        Intent intent = new Intent();
                        intent.putExtra("MODEL", medicalModel);
                        activity.loadReport(intent);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
