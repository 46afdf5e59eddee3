/*
 * Takes the date chosen in the picker dialog and writes it into the surgery date field,
 * reformatted through the two patterns. The save check parses that field as dd MMM yyyy, so the
 * shown text has to follow that pattern.
 */
package app.jalsalio.surgery.ui;

import app.consultation.dialog.DateTimeRescheduleDialog;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.jalsalio.activitys.surgeries_procedures.AddSurgeriesProcedures;

public class DatePickedListener implements DateTimeRescheduleDialog.DateTimeSelectedListener {
    public final AddSurgeriesProcedures activity;

    public DatePickedListener(AddSurgeriesProcedures activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String type, String time) {
        activity.dateEditText.setText(AppUtils.reformatDateWithFallback(time, "dd MMM yyyy", "dd-MM-yyyy"));
    }
}
