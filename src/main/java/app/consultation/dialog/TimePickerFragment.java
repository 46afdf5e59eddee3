package app.consultation.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import java.util.Calendar;

/**
 * A constructor takes an argument, which the framework does not use when it rebuilds the fragment; the
 * lint warning for that is suppressed.
 */
@SuppressLint("ValidFragment")
public class TimePickerFragment extends androidx.fragment.app.DialogFragment
{
	public TimePickerDialog.OnTimeSetListener listener;
	
	public TimePickerFragment()
	{
	}
	
	public TimePickerFragment(TimePickerDialog.OnTimeSetListener listener)
	{
		this.listener = listener;
	}
	/**
	 * Builds a 12-hour TimePickerDialog set to the current time, reporting to the listener that
	 * was passed in.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) 
	{
	    // Use the current time as the default values for the picker
	    final Calendar c = Calendar.getInstance();
	    int hour = c.get(Calendar.HOUR_OF_DAY);
	    int minute = c.get(Calendar.MINUTE);

	    // Create a new instance of TimePickerDialog and return it
	    return new TimePickerDialog(getActivity(), this.listener, hour, minute, false);
	}
}
