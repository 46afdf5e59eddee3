/*
 * Asks for a date, and optional notes, in a title-less dialog that back press can't close.
 * onCreate binds the pickers and fields and hides the time picker. It shows or hides the notes
 * according to showNotes, shows the timezone label only when timezone is non-blank, and caps the
 * date at the current time. The OK listener reads the pickers and the notes and passes them to
 * RescheduleCallback.
 */
package app.consultation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.DialogOkCancelTextView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;

public class RescheduleDialog extends Dialog
{
    public RescheduleCallback          callback;
    public DatePicker                  datePicker;
    public TimePicker                  timePicker;
    public TextView            noteLabel;
    public EditText                    notesEditText;
    public String                      timezone;
    public TextViewBase                timezoneText;
    /**
     * The OK listener multiplies the picker minute by this when it builds the time; with the
     * default 1 the minute passes unchanged.
     */
    public int                         minuteInterval = 1;
	public boolean dateSet;
	
	public boolean							showNotes;
	
	public DialogOkCancelTextView okButton, cancelButton;
	
    public RescheduleDialog (Activity activity, boolean showNotes, RescheduleCallback callback)
    {
        super(activity);
        this.callback = callback;
        this.showNotes = showNotes;
        // Starts empty, so the timezone label stays hidden unless a caller sets this field before
        // the dialog is first shown, which is when onCreate runs.
        this.timezone = "";
    }
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_datereschedule_consultation_layout);
        // Back press is ignored, so only the buttons close the dialog.
        setCancelable(false);
        
        this.noteLabel = findViewById(R.id.textViewNoteLabel);
        
        ScrollView scrollView = findViewById(R.id.scrollView);

        this.datePicker = findViewById(R.id.datePicker1);
        this.datePicker.setCalendarViewShown(false);
        
        this.timePicker = findViewById(R.id.timePicker1);
        
        this.notesEditText = findViewById(R.id.editTextNotes);
        
        this.timezoneText = findViewById(R.id.lblOrganizationTimezone);
  
        this.cancelButton    = this.findViewById(R.id.buttonCancel);
        // Hidden, but the OK listener still reads its hour and minute.
        this.timePicker.setVisibility(View.GONE);
        this.cancelButton.setOnClickListener(new DialogCloseClickListener(this));
        
        this.okButton    = this.findViewById(R.id.buttonOk);
        this.okButton.setOnClickListener(new RescheduleOkListener(this));
        
        if(!this.showNotes)
		{
        	this.notesEditText.setVisibility(View.GONE);
        	this.noteLabel.setVisibility(View.GONE);
		}
		else
		{
			this.notesEditText.setVisibility(View.VISIBLE);
        	this.noteLabel.setVisibility(View.VISIBLE);
		}
        
    	if(this.timezone != null && !this.timezone.trim().isEmpty())
    	{
    		this.timezoneText.setVisibility(View.VISIBLE);
    		this.timezoneText.setText(timezone);
    	}
    	else
    	{
    		this.timezoneText.setVisibility(View.GONE);
    	}
        
        
        if(this.datePicker != null)
        {
			this.dateSet = true;
			// No date after the current moment can be picked.
			this.datePicker.setMaxDate(System.currentTimeMillis());
		}
    }

    public interface RescheduleCallback
    {
        public void onReschedule(String notes, String dateTime); 
    }
}
