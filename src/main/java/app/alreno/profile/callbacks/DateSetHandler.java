/*
 * Receives the date picked in the dialog and writes it as text into the edit activity's
 * date-of-birth field.
 */
package app.alreno.profile.callbacks;

import android.widget.DatePicker;

import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui.AlreNoUserProfileEdit;

public class DateSetHandler implements BaseActivity.DateSetListiner
{
    public final AlreNoUserProfileEdit editActivity;

    public DateSetHandler(AlreNoUserProfileEdit editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onDateReceive(DatePicker datePicker, int year, int month, int dayOfMonth)
    {
        // Written as day-month-year with no zero padding, so year 1990, month 4 and day 7 become
        // "7-4-1990"; the month is written exactly as received.
        editActivity.dobEdit.setText(dayOfMonth + "-" + month + "-" + year);
    }
}
