package app.jalsalio.allergies;

import android.view.View;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.jalsalio.activitys.allergies.AddAllergyActivity;

/**
 * Save button click listener for AddAllergyActivity.
 *
 * <p>Checks that the allergy name and "triggered by" fields are filled
 * (scrolling to the top if not) and that the diagnosed date is not in
 * the future. On success, marks the activity as busy, joins the selected
 * medication ids into a comma-terminated string, splits the diagnosed
 * date ("dd MMM yyyy") into day, month and year, and posts to
 * saveAllergyUrl. The AddAllergySaveResponseHandler processes the server reply.
 */
public class AddAllergySaveClickListener implements RipplesButton.OnRippleClickListener {

    public final AddAllergyActivity activity;

    public AddAllergySaveClickListener(AddAllergyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // isActive acts as a busy flag: while a save is in flight, further taps are ignored.
        if (!activity.isActive) {
            return;
        }
        // The keyboard is hidden first so the validation messages and scroll are visible.
        AppUtils.hideKeyboard(activity);

        // --- Validation chain ---
        if (StringUtils.getTextLength(activity.allergyNameField) == 0) {
            activity.allergyNameField.setValidateResult(false,
                    activity.getResources().getString(R.string.error_mandatory_field_missing));
            // Missing mandatory fields scroll to the top, where the name and triggered-by fields
            // sit.
            activity.scrollView.fullScroll(View.FOCUS_UP);
        } else if (StringUtils.getTextLength(activity.triggeredByField) == 0) {
            activity.triggeredByField.setValidateResult(false,
                    activity.getResources().getString(R.string.error_mandatory_field_missing));
            activity.scrollView.fullScroll(View.FOCUS_UP);
        } else if (StringUtils.isFutureDate(activity.diagnosedDateField, "dd MMM yyyy")) {
            activity.diagnosedDateField.setValidateResult(false,
                    activity.getResources().getString(R.string.error_text_future_date));
            // The future-date branch does not scroll, unlike the mandatory-field branches.
            return;
        } else {
            // Cleared before posting; the save response handler sets it back to true on failure or
            // live error.
            activity.isActive = false;

            String medicationId = "";
            // Each id is trimmed and followed by a comma, so ids "3" and "7" give "3,7," and an
            // empty list gives "".
            for (DropDownModel med : activity.medicationList) {
                medicationId = StringUtils.createBuilder(medicationId)
                        .append(((String) med.getObject()).trim())
                        .append(",")
                        .toString();
            }

            String id = ContinuousCarePrefs.getUserId(activity);
            CachedApiService bgService = new CachedApiService(activity, ApiEndpoints.saveAllergyUrl, false, activity.progressLayout);

            // param and value are paired by index; both arrays must keep the same order and length
            // of eleven.
            String[] param = new String[]{"allergyId", "medicationId", "name", "triggeredBy",
                    "reaction", "howOftenItOccur", "diagnosedDate", "diagnosedMonth",
                    "diagnosedYear", "notes", "token"};
            String[] value = new String[]{activity.allergyId, medicationId,
                    activity.allergyNameField.getText().toString(),
                    activity.triggeredByField.getText().toString(),
                    activity.reactionField.getText().toString(),
                    activity.frequencyField.getText().toString(),
                    StringUtils.getDatePart(activity.diagnosedDateField, "dd", "dd MMM yyyy"),
                    StringUtils.getDatePart(activity.diagnosedDateField, "MM", "dd MMM yyyy"),
                    StringUtils.getDatePart(activity.diagnosedDateField, "yyyy", "dd MMM yyyy"),
                    activity.notesField.getText(), id};
            bgService.post(param, value, 1, new AddAllergySaveResponseHandler(activity));
        }
    }
}
