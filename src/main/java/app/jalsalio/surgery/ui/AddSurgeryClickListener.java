/*
 * Checks the surgery form when save is tapped and, if it passes, posts the record to the
 * save-procedure endpoint, with SurgerySaveResponseListener handling the reply. The activity's
 * canSave flag gates the flow: it is cleared just before the request is sent and set again by the
 * response listener only when the save fails, so taps while a request is pending are ignored.
 */
package app.jalsalio.surgery.ui;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.jalsalio.activitys.surgeries_procedures.AddSurgeriesProcedures;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

public class AddSurgeryClickListener implements RipplesButton.OnRippleClickListener {
    public final AddSurgeriesProcedures activity;

    public AddSurgeryClickListener(AddSurgeriesProcedures activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.canSave) {
            AppUtils.hideKeyboard(activity);
            // Only the first failed check is reported; a blank name marks the name field and stops
            // there.
            if (StringUtils.getTextLength(activity.nameEditText) == 0) {
                activity.nameEditText.setValidateResult(false, activity.getResources().getString(R.string.error_mandatory_field_missing));
            } else if (StringUtils.getTextLength(activity.dateEditText) == 0 || !StringUtils.isFutureDate(activity.dateEditText, "dd MMM yyyy")) {
                activity.canSave = false;
                String addUpdateUrl = ApiEndpoints.saveProcedureUrl;
                CachedApiService dataLoader = new CachedApiService(activity, addUpdateUrl, false, activity.progressView);
                // save surgeries/procedures API
                String[] paramKeys = {"procedureId", "name", "implants", "doneBy", "proceduresDate",
                        "proceduresMonth", "proceduresYear", "notes", "token"};

                // Values match paramKeys by index, so a new field needs its key and value at the
                // same position. The date goes as day, month number and year taken from the dd MMM
                // yyyy text, so 05 Mar 2021 would send 05, 03 and 2021.
                String[] paramVal = {activity.modelId, activity.nameEditText.getText().toString(),
                        activity.implantsEditText.getText().toString(),
                        activity.doneByEditText.getText().toString(),
                        StringUtils.getDatePart(activity.dateEditText, "dd", "dd MMM yyyy"),
                        StringUtils.getDatePart(activity.dateEditText, "MM", "dd MMM yyyy"),
                        StringUtils.getDatePart(activity.dateEditText, "yyyy", "dd MMM yyyy"),
                        activity.noteEditText.getText(), ContinuousCarePrefs.getUserAuthToken(activity)};

                for (int k = 0; k < paramKeys.length; k++) {
                    String key = paramKeys[k];
                    String val = paramVal[k];
                }
                int POST_REQUEST = 1;
                dataLoader.post(paramKeys, paramVal, POST_REQUEST, new SurgerySaveResponseListener(activity));
            } else {
                activity.dateEditText.setValidateResult(false, activity.getResources().getString(R.string.error_text_future_date));
            }
        }
    }
}
