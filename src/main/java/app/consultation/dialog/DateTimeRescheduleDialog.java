/*
 * Lets the user choose a date, plus optional notes, to reschedule a consultation. onCreate binds
 * the views, hides the time picker, shows or hides the notes pair by showNotes and the timezone
 * label by timezone. It wires Cancel to DatePickerCancelListener and OK to
 * DateTimeConfirmListener, which reads the pickers and this dialog's fields. timezone and
 * maxDateEnabled are read only inside onCreate, so they must be set before the dialog is first
 * shown.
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

public class DateTimeRescheduleDialog extends Dialog {

    public boolean showNotes;
    public DatePicker datePicker;
    public TimePicker timePicker;
    public EditText notesEditText;
    public DialogOkCancelTextView cancelButton;
    public DialogOkCancelTextView okButton;
    public boolean maxDateEnabled;
    /**
     * Factor applied to the time picker's minute when the confirm listener builds the date-time
     * string; 1 keeps the minute as is.
     */
    public int minuteStep = 1;
    public DateTimeSelectedListener listener;
    public TextView notesLabel;

    public String timezone;
    public TextViewBase timezoneText;

    public DateTimeRescheduleDialog(Activity activity, boolean showUpload, DateTimeSelectedListener listener) {
        super(activity);
        this.listener = listener;
        this.showNotes = showUpload;
        this.timezone = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_datereschedule_consultation_layout);
        // Back press and outside taps cannot close it; only the two buttons do.
        setCancelable(false);

        notesLabel = findViewById(R.id.textViewNoteLabel);
        ScrollView scrollView = findViewById(R.id.scrollView);
        datePicker = findViewById(R.id.datePicker1);
        datePicker.setCalendarViewShown(false);
        timePicker = findViewById(R.id.timePicker1);
        notesEditText = findViewById(R.id.editTextNotes);
        timezoneText = findViewById(R.id.lblOrganizationTimezone);
        cancelButton = findViewById(R.id.buttonCancel);
        // Hidden, yet the confirm listener still reads its current hour and minute.
        timePicker.setVisibility(View.GONE);

        cancelButton.setOnClickListener(new DatePickerCancelListener(this));
        okButton = findViewById(R.id.buttonOk);
        okButton.setOnClickListener(new DateTimeConfirmListener(this));
        if (!showNotes) {
            notesEditText.setVisibility(View.GONE);
            notesLabel.setVisibility(View.GONE);
        } else {
            notesEditText.setVisibility(View.VISIBLE);
            notesLabel.setVisibility(View.VISIBLE);
        }

        if(timezone == null || timezone.trim().isEmpty()){
            timezoneText.setVisibility(View.GONE);
        } else {
            timezoneText.setVisibility(View.VISIBLE);
            timezoneText.setText(timezone);
        }

        // When enabled, dates after the current moment cannot be picked.
        if (this.maxDateEnabled && datePicker != null) {
            maxDateEnabled = true;
            datePicker.setMaxDate(System.currentTimeMillis());
        }
    }


    public interface DateTimeSelectedListener {
        void onSelected(String notes, String dateTime);
    }
}
