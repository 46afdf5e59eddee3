package app.jalsalio.healthprofile.listeners;

import app.consultation.dialog.DateTimeRescheduleDialog;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailEditPage;

/**
 * Writes the picked date of birth and flags it right away if it lies in the future.
 */
public class DateSetListener implements DateTimeRescheduleDialog.DateTimeSelectedListener {
    public final MyHealthProfileDetailEditPage page;

    public DateSetListener(MyHealthProfileDetailEditPage myHealthProfileDetailEditPage) {
        this.page = myHealthProfileDetailEditPage;
    }

    @Override
    public void onSelected(String notes, String dateTime) {
        // Only dateTime is used; the same pattern is given for input and output, so a valid date
        // passes through unchanged.
        this.page.dobField.setText(AppUtils.reformatDateWithFallback(dateTime, "dd-MM-yyyy", "dd-MM-yyyy"));
        if (AppUtils.isDateInFuture(dateTime, "dd-MM-yyyy")) {
            this.page.dobField.setValidateResult(false, this.page.getString(R.string.error_text_future_date));
        }
    }
}
