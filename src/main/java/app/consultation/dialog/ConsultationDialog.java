/*
 * Collects free-text notes in a title-less, cancelable dialog. onCreate binds the notes field and
 * two buttons; OK hands the field's text to ConsultationCallback.onConfirm and dismisses, while
 * cancel only dismisses. The OK listener reads notesField, so the field is bound before the
 * listeners are attached.
 */
package app.consultation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.DialogOkCancelTextView;

public class ConsultationDialog   extends Dialog
{
    public DialogOkCancelTextView cancelButton, okButton;
    
    public EditText notesField;
    
    public ConsultationCallback callback;

    public ConsultationDialog (Activity activity, ConsultationCallback callback)
    {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_consultation_dialog_layout);
        // Back press closes the dialog without calling onConfirm, the same as the cancel button.
        setCancelable(true);

        this.notesField = this.findViewById(R.id.editTextNotes);
        
        this.cancelButton = this.findViewById(R.id.buttonCancel);
        this.cancelButton.setOnClickListener(new ConsultationCancelListener(this));
        this.okButton    = this.findViewById(R.id.buttonOk);
        this.okButton.setOnClickListener(new ConsultationOkListener(this));
    }

    public interface ConsultationCallback
    {
    	public void onConfirm(String notes);
    }
}
