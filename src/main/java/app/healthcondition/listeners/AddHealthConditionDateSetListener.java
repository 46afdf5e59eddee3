package app.healthcondition.listeners;

import app.consultation.dialog.DateTimeRescheduleDialog;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition.AddHealthCondition;

/**
 * Receives the date picker result and applies it to the diagnosed-date field.
 *
 * activity: the host AddHealthCondition activity holding the diagnosed-date field to update.
 */
public class AddHealthConditionDateSetListener implements DateTimeRescheduleDialog.DateTimeSelectedListener {
    public final AddHealthCondition activity;

    public AddHealthConditionDateSetListener(AddHealthCondition activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String time, String date) {
        // Converts the picker's date into the "dd MMM yyyy" form the save listener parses, falling
        // back to the "dd-MM-yyyy" pattern; e.g. 05-03-2020 becomes 05 Mar 2020.
        String reformatted = AppUtils.reformatDateWithFallback(date, "dd MMM yyyy", "dd-MM-yyyy");
        activity.diagnosedDateField.setText(reformatted);
    }
}
