/*
 * Opens a DateTimeRescheduleDialog whose DateSetListener writes the picked date into the page's
 * dobField and flags it when the date lies in the future. The dialog's window background is set to
 * transparent before show() is called.
 */
package app.jalsalio.healthprofile.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.consultation.dialog.DateTimeRescheduleDialog;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailEditPage;

public class DatePickerClickListener implements View.OnClickListener {
    public final MyHealthProfileDetailEditPage page;

    public DatePickerClickListener(MyHealthProfileDetailEditPage myHealthProfileDetailEditPage) {
        this.page = myHealthProfileDetailEditPage;
    }

    @Override
    public void onClick(View view) {
        DateTimeRescheduleDialog dateTimeRescheduleDialog = new DateTimeRescheduleDialog(this.page, false, new DateSetListener(this.page));
        dateTimeRescheduleDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dateTimeRescheduleDialog.show();
    }
}
