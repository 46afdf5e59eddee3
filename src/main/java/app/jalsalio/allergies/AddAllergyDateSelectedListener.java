package app.jalsalio.allergies;

import app.consultation.dialog.DateTimeRescheduleDialog;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.jalsalio.activitys.allergies.AddAllergyActivity;

/**
 * Date-selected callback from DateTimeRescheduleDialog.
 *
 * <p>Reformats the selected date between the "dd MMM yyyy" and
 * "dd-MM-yyyy" patterns for display in the diagnosed date field.
 */
public class AddAllergyDateSelectedListener implements DateTimeRescheduleDialog.DateTimeSelectedListener {

    public final AddAllergyActivity activity;

    public AddAllergyDateSelectedListener(AddAllergyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String formattedAllergiesDate, String selectedDate) {
        // Only selectedDate is used; the formatted argument from the dialog is ignored.
        activity.diagnosedDateField.setText(
                AppUtils.reformatDateWithFallback(selectedDate, "dd MMM yyyy", "dd-MM-yyyy"));
    }
}
