/*
 * Date-dialog callback used by the third add-medication screen's start-date and end-date clicks.
 * It writes the picked date into the one FloatingEditText it was built with; the activity argument
 * is not kept.
 */
package app.medication.listener;

import android.widget.DatePicker;

import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationActivityThree;

public class DatePickerTextListener implements BaseActivity.DateSetListiner {
    public final FloatingEditText field;

    public DatePickerTextListener(AddMedicationActivityThree activity, FloatingEditText text) {
        field = text;
    }

    @Override
    public void onDateReceive(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The numbers are joined without zero padding, so day 5 and month 3 give text that starts
        // "5-3-".
        field.setText(dayOfMonth + "-" + monthOfYear + "-" + year);
    }
}
