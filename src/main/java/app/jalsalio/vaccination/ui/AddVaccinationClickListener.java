/*
 * Checks the vaccination form when save is tapped and, if every check passes, posts it to the
 * save-vaccination endpoint, with VaccinationSaveResponseListener handling the reply. The checks
 * run in a fixed order and record floatingField and msg for the first failure only, which is then
 * shown on that field. saveEnabled gates the flow: it is cleared as the request is sent and set
 * again by the response listener only on failure, so repeated taps do not send duplicates.
 */
package app.jalsalio.vaccination.ui;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.modules.jalsalio.activitys.vaccination.AddVaccinationActivity;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

public class AddVaccinationClickListener implements RipplesButton.OnRippleClickListener {
    public final AddVaccinationActivity activity;

    public AddVaccinationClickListener(AddVaccinationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.saveEnabled) {
            AppUtils.hideKeyboard(activity);
            FloatingEditText floatingField = null;
            String msg = null;
            // The check order is disease name present, date present, date not in the future,
            // vaccine name present and at least 2 long, then details.
            if (StringUtils.getTextLength(activity.diseaseNameField) == 0) {
                floatingField = activity.diseaseNameField;
                msg = activity.getResources().getString(R.string.error_mandatory_field_missing);
            } else if (StringUtils.getTextLength(activity.dateField) == 0) {
                floatingField = activity.dateField;
                msg = activity.getResources().getString(R.string.error_text_date_missing);
            } else if (StringUtils.isFutureDate(activity.dateField, "dd MMM yyyy")) {
                floatingField = activity.dateField;
                msg = activity.getResources().getString(R.string.error_text_future_date);
            } else if (StringUtils.getTextLength(activity.nameField) == 0) {
                floatingField = activity.nameField;
                msg = activity.getResources().getString(R.string.error_mandatory_field_missing);
            } else if ((StringUtils.getTextLength(activity.nameField) < 2)) {
                floatingField = activity.nameField;
                msg = activity.getResources().getString(R.string.vaccination_validation2);
            } else if ((!activity.detailField.getText().toString().equals("")) && (StringUtils.getTextLength(activity.detailField) < 2)) {
                floatingField = activity.detailField;
                msg = activity.getResources().getString(R.string.vaccination_validation2);
            }

            if (msg != null) {
                //error
                if (floatingField != null) {
                    floatingField.setValidateResult(false, msg);
                }
            } else {
                activity.saveEnabled = false;
                String addUpdateUrl = ApiEndpoints.saveVaccinationUrl;
                CachedApiService dataLoader = new CachedApiService(activity, addUpdateUrl, false, activity.titleBarView);

                // Keys and values are parallel arrays matched by index. Note the mapping: the
                // disease name is sent as name and the vaccine name as vaccName.
                String[] paramKeys = {"vaccinationId", "name", "details", "note", "vaccinationDateText",
                        "lotNumber", "vaccName", "token"};

                // Unlike the surgery form, the date is sent as one value parsed from the dd MMM
                // yyyy text rather than split into day, month and year.
                String[] paramVal = {activity.modelId, activity.diseaseNameField.getText().toString(),
                        activity.detailField.getText().toString(), activity.notesField.getText(),
                        StringUtils.parseFloatingTextDate(activity.dateField, "dd MMM yyyy"),
                        activity.lotField.getText().toString(), activity.nameField.getText().toString(),
                        ContinuousCarePrefs.getUserAuthToken(activity)};

                for (int k = 0; k < paramKeys.length; k++) {
                    String key = paramKeys[k];
                    String val = paramVal[k];
                }

                int POST_REQUEST = 1;
                dataLoader.post(paramKeys, paramVal, POST_REQUEST, new VaccinationSaveResponseListener(activity));

            }
        }
    }
}
