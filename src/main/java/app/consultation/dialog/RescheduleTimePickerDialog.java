/*
 * Collects a new date and time, plus optional notes, in a non-cancelable dialog and hands them
 * back through RescheduleListener. The constructor only stores the listener, the notes flag and an
 * empty timezone, and every view is looked up in onCreate, which the platform runs when the dialog
 * is first shown. So notesEnabled, timezone and maxDateRestricted must be set before show(), and
 * setMinuteInterval only after it. The OK button's RescheduleTimePickerOkListener reads
 * datePicker, timePicker, notesEdit and minuteInterval back from this dialog's public fields, and
 * CancelClickListener is attached to the cancel button.
 */
package app.consultation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.DialogOkCancelTextView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Picks a new date and time, with optional notes, and returns them through RescheduleListener.
 */
public class RescheduleTimePickerDialog extends Dialog {

	/**
	 * Read once in onCreate. When it is true there, the picker's latest date is fixed at the
	 * moment onCreate runs, so later days cannot be chosen.
	 */
	public boolean maxDateRestricted;

	public RescheduleListener listener;

	public TextView notesLabel;
	public DatePicker datePicker;
	public TimePicker timePicker;
	public EditText notesEdit;
	public DialogOkCancelTextView okButton;
	public DialogOkCancelTextView cancelButton;
	/**
	 * Minutes per step of the minute spinner. The OK listener multiplies timePicker's current
	 * minute by it, so it stays 1 unless setMinuteInterval rescaled the spinner. For example,
	 * interval 15 and a current minute of 3 give minute 45.
	 */
	public int minuteInterval = 1;
	public boolean notesEnabled;
	
	public NumberPicker minutePicker;
	public TextViewBase timezoneView;
	/**
	 * Labels shown on the rescaled spinner, one per step. For example, interval 20 gives "00",
	 * "20" and "40".
	 */
	public List<String> minuteLabels;
	
	public interface RescheduleListener{
		
		/**
		 * Receives the notes text first and the "day-month-year hour:minute" string second. The
		 * notes text is read even when the notes field is hidden.
		 */
		void onReschedule(String Notes, String date);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.dialog_reschedule_consultation_layout);
		
		// Back presses and outside taps leave the dialog open, so it closes through the button
		// handlers.
		this.setCancelable(false);
		
		
		notesLabel = this.findViewById(R.id.textViewNoteLabel);
		ScrollView scrollView = this.findViewById(R.id.scrollView);
		
		
		
		datePicker = this.findViewById(R.id.datePicker1);
		datePicker.setCalendarViewShown(false);
		timePicker = this.findViewById(R.id.timePicker1);
		notesEdit  = this.findViewById(R.id.editTextNotes);
		timezoneView  = this.findViewById(R.id.lblOrganizationTimezone);
		
		cancelButton = this.findViewById(R.id.buttonCancel);
		okButton = this.findViewById(R.id.buttonOk);
		
		cancelButton.setOnClickListener(new CancelClickListener(this));
		okButton.setOnClickListener(new RescheduleTimePickerOkListener(this));
		
		// notesEnabled is read only here, once per dialog, so changing it after show() does not
		// change the notes field's visibility.
		if(!notesEnabled){
			notesEdit.setVisibility(View.GONE);
			notesLabel.setVisibility(View.GONE);
		} else {
			notesEdit.setVisibility(View.VISIBLE);
			notesLabel.setVisibility(View.VISIBLE);
		}


		// Shows the timezone label only when it has non-blank text; the constructor starts it as
		// "".
		if(timezone != null && !timezone.trim().isEmpty()){
			timezoneView.setVisibility(View.VISIBLE);
			timezoneView.setText(timezone);
		} else {
			timezoneView.setVisibility(View.GONE);
		}

		// Caps the date at today, so only past or current dates can be picked.
		if(maxDateRestricted && datePicker != null){
			maxDateRestricted = true;
			datePicker.setMaxDate(System.currentTimeMillis());
		}

	}
	
	public RescheduleTimePickerDialog(Activity context, boolean enableNotes, RescheduleListener listener){
		super(context);
		
		
		this.listener = listener;
		this.notesEnabled = enableNotes;
		this.timezone = "";

	}


	public String timezone;

	/**
	 * Call only after show(): timePicker is bound in onCreate and is null before it.
	 */
	public void setMinuteInterval(final int minuteInterval){
		this.minuteInterval = minuteInterval;
		// Moves to a fixed time first, then to the current time, so the picker always registers a
		// change.
		this.timePicker.setCurrentHour(1);
		this.timePicker.setCurrentMinute(0);
		Calendar c = Calendar.getInstance(); 
		int startHour = c.get(Calendar.HOUR_OF_DAY);
		int startMin  = c.get(Calendar.MINUTE);
		this.timePicker.setCurrentHour(startHour);
		// The current minute is set before the spinner is rescaled, so its index may no longer
		// match a multiple of the interval.
		this.timePicker.setCurrentMinute(startMin);
		
		// the internal minute spinner is looked up by reflection to show only multiples of the interval
		try {
			final Class<?> cls = Class.forName("com.android.internal.R$id");
            final Field field = cls.getField("minute");
            final Object noInstance = null;
            // getInt receives null because the id field is static, and the resulting id is then
            // looked up inside timePicker's own view tree.
            minutePicker = timePicker.findViewById(field.getInt(noInstance));
            minutePicker.setMinValue(0);
            // With interval 15 the spinner runs 0..3 and shows "00","15","30","45"; an interval
            // that does not divide 60 gives labels that do not fit the range.
            minutePicker.setMaxValue((60 / minuteInterval) - 1);
            minuteLabels = new ArrayList<>();
            for (int i = 0; i < 60; i += minuteInterval) {
                minuteLabels.add(String.format("%02d", i));
            }
            minutePicker.setDisplayedValues(minuteLabels.toArray(new String[0]));
            minutePicker.setWrapSelectorWheel(true);
		} catch (Exception ex) {
			// the spinner was not rescaled, so its value is already a plain minute
			this.minuteInterval = 1;
			ex.printStackTrace();
		}

	}
	
	
}
