/*
 * Shows a title-less, cancelable confirmation dialog with a message from the caller and two
 * buttons. onCreate puts the message text into the layout and gives each button a listener built
 * from this dialog; the DeleteConfirmListener passed in sits in the public callback field, where
 * those listeners can reach it.
 */
package app.consultation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.DialogOkCancelTextView;

public class DeleteConfirmDialog extends Dialog
{
    public DeleteConfirmListener           callback;
    public String message;
	
	public DialogOkCancelTextView cancelButton, okButton;
	
    public DeleteConfirmDialog (Activity activity, String message, DeleteConfirmListener listener)
    {
    	super(activity);
    	this.callback = listener;
    	this.message = message;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete_layout);
        setCancelable(true);
        
        TextView message = findViewById(R.id.textViewMessage);
        // A local TextView here hides the message field, so this.message is needed to read the
        // string.
        message.setText(this.message);
        
        this.cancelButton    = this.findViewById(R.id.buttonCancel);
        this.cancelButton.setOnClickListener(new DialogDismissClickListener(this));
        
        this.okButton    = this.findViewById(R.id.buttonOk);
        this.okButton.setOnClickListener(new ConfirmDismissClickListener(this));
    }
    
    public interface DeleteConfirmListener
    {
    	public void onConfirm(String notes);
    }
}
