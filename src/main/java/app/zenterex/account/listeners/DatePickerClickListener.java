/*
 * Opens the date dialog over the host activity for the date of birth. The chosen value goes to
 * DateSelectedListener, which writes it into dobEdit and checks it.
 */
package app.zenterex.account.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.consultation.dialog.DateTimeRescheduleDialog;

import com.privonex.health.hppatient.modules.zenterex.ui.AddAccountActivity;

public class DatePickerClickListener implements View.OnClickListener {
    public final AddAccountActivity activity;

    public DatePickerClickListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dialog dateTimeRescheduleDialog = new DateTimeRescheduleDialog(activity.hostActivity, false, new DateSelectedListener(activity));
        // The transparent background removes the default window frame, so only the dialog's own
        // content is drawn.
        dateTimeRescheduleDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dateTimeRescheduleDialog.show();
    }
}
