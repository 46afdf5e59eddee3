/*
 * Shows a phone number in a title-less, cancelable dialog with cancel and call buttons. The
 * constructor stores the number and the callback; onCreate binds the views, puts the number into
 * the phone text and attaches both listeners. EmergencyCallback declares nothing, so the call
 * listener reaches the dialer through a cast of callback.
 */
package app.consultation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.TextViewBase;

public class EmergencyDialog   extends Dialog
{
    public TextViewBase cancelButton, okButton, phoneText;
    
    public EmergencyCallback callback;
    
    public String phone;

    public EmergencyDialog (Activity activity, String phone, EmergencyCallback callback)
    {
        super(activity);

        this.callback = callback;
        this.phone = phone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_emergency_layout);
        setCancelable(true);

        this.cancelButton    = this.findViewById(R.id.buttonCancel);
        this.cancelButton.setOnClickListener(new EmergencyCancelListener(this));
        
        this.okButton    = this.findViewById(R.id.buttonOk);
        this.okButton.setOnClickListener(new EmergencyCallListener(this));
        
        this.phoneText = this.findViewById(R.id.txtPhone);
        this.phoneText.setText(this.phone);
    }

    /**
     * Type with no methods; the call listener casts it to a concrete holder when used.
     */
    public interface EmergencyCallback
    {

    }
}
