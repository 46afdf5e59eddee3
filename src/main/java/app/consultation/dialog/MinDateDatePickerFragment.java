/*
 * Date picker dialog fragment that opens on today and blocks earlier days, reporting the choice to
 * the given OnDateSetListener.
 */
package app.consultation.dialog;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import java.util.Calendar;

@SuppressLint({"ValidFragment"})
public class MinDateDatePickerFragment extends androidx.fragment.app.DialogFragment {
    public DatePickerDialog.OnDateSetListener dateSetListener;

    // No-argument constructor for recreation by the framework; the listener is then null.
    public MinDateDatePickerFragment() {
    }

    public MinDateDatePickerFragment(DatePickerDialog.OnDateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the current date as the default date in the date picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), dateSetListener, year, month, day);
        // Minimum is the current moment, so days before today cannot be chosen.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis());
        return dialog;
    }
}
