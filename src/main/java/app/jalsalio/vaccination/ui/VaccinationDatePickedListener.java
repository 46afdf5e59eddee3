/*
 * Takes the date chosen in the picker dialog and writes it into the vaccination date field,
 * reformatted through the two patterns. The save checks parse that field as dd MMM yyyy, so the
 * text must follow that pattern.
 */
package app.jalsalio.vaccination.ui;

import app.consultation.dialog.DateTimeRescheduleDialog;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.jalsalio.activitys.vaccination.AddVaccinationActivity;

public class VaccinationDatePickedListener implements DateTimeRescheduleDialog.DateTimeSelectedListener {
    public final AddVaccinationActivity activity;

    public VaccinationDatePickedListener(AddVaccinationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String type, String time) {
        activity.dateField.setText(AppUtils.reformatDateWithFallback(time, "dd MMM yyyy", "dd-MM-yyyy"));
    }
}
