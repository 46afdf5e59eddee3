/*
 * On click, opens the date picker dialog for the add-surgery screen and hands it a new
 * DatePickedListener, so the chosen date ends up in the surgery date field.
 */
package app.jalsalio.surgery.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.consultation.dialog.DateTimeRescheduleDialog;

import com.privonex.health.hppatient.modules.jalsalio.activitys.surgeries_procedures.AddSurgeriesProcedures;

public class OpenDatePickerClickListener implements View.OnClickListener {
    public final AddSurgeriesProcedures activity;

    @Override
    public void onClick(View v) {
        Dialog dialog = new DateTimeRescheduleDialog(activity, false, new DatePickedListener(activity));
        // A transparent window background leaves only the dialog's own layout visible instead of
        // the default framed window behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public OpenDatePickerClickListener(AddSurgeriesProcedures activity) {
        this.activity = activity;
    }
}
