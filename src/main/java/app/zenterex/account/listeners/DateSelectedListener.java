/*
 * Writes the date picked in the dialog into the date-of-birth field and flags the field at once if
 * the date lies in the future.
 */
package app.zenterex.account.listeners;

import app.consultation.dialog.DateTimeRescheduleDialog;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.zenterex.ui.AddAccountActivity;

public class DateSelectedListener implements DateTimeRescheduleDialog.DateTimeSelectedListener {
    public final AddAccountActivity activity;

    public DateSelectedListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String displayValue, String apiValue) {
        // apiValue is reformatted to dd-MM-yyyy, the format AddAccountSubmitListener parses. The
        // fallback format passed is also dd-MM-yyyy.
        activity.dobEdit.setText(AppUtils.reformatDateWithFallback(apiValue, "dd-MM-yyyy", "dd-MM-yyyy"));

        // A future date still fills the field. Only the error is shown here, and the submit check
        // then refuses to save.
        if (AppUtils.isDateInFuture(apiValue, "dd-MM-yyyy")) {
            activity.dobEdit.setValidation(false, activity.getString(R.string.error_text_future_date));
        }
    }
}
