/*
 * On click, opens the date picker dialog for the add-vaccination screen and hands it a new
 * VaccinationDatePickedListener, so the chosen date is written into the vaccination date field.
 */
package app.jalsalio.vaccination.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.consultation.dialog.DateTimeRescheduleDialog;

import com.privonex.health.hppatient.modules.jalsalio.activitys.vaccination.AddVaccinationActivity;

public class OpenVaccinationDatePickerClickListener implements View.OnClickListener {
    public final AddVaccinationActivity activity;

    @Override
    public void onClick(View v) {
        final Dialog dialog = new DateTimeRescheduleDialog(activity, false, new VaccinationDatePickedListener(activity));
        // A transparent window background leaves only the dialog's own layout visible instead of
        // the default framed window behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public OpenVaccinationDatePickerClickListener(AddVaccinationActivity activity) {
        this.activity = activity;
    }
}
