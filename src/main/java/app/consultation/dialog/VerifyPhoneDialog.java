/*
 * Non-cancelable two-button dialog whose texts and colors come from arrays given to the
 * constructor. texts holds the title, subject, cancel label and OK label, in that order, and an
 * empty string hides that view. textColors holds the title, subject, OK and cancel colors, and 0
 * keeps the layout's color. Both arrays need at least four entries. The buttons get
 * NegativeClickListener and PositiveClickListener, which call the listener and then dismiss.
 */
package app.consultation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.DialogOkCancelTextView;

public class VerifyPhoneDialog extends Dialog{

	public VerifyPhoneListener listener;


	public DialogOkCancelTextView okButton, cancelButton;

	public TextView titleView;
	public TextView subjectView;

	public String[] texts;
	public int[] textColors;


	public interface VerifyPhoneListener{

		public void positiveClicked();


		public void negativeClicked();

	}

	@Override
	public void onCreate(Bundle savedInstanceState){

		super.onCreate(savedInstanceState);


		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.dialog_verify_phone_number_dialog);

		this.setCancelable(false);


		titleView = this.findViewById(R.id.viewTextTitle);
		subjectView =  this.findViewById(R.id.viewTextSubjt);

		cancelButton = this.findViewById(R.id.buttonCancel);
		okButton = this.findViewById(R.id.buttonOk);


		cancelButton.setOnClickListener(new NegativeClickListener(this));
		okButton.setOnClickListener(new PositiveClickListener(this));


		if(texts[0].length() != 0){
			titleView.setText(texts[0]);
		} else {
			// INVISIBLE keeps the view's space in the layout, so the other views do not shift.
			titleView.setVisibility(View.INVISIBLE);
		}

		if(texts[1].length() != 0){
			subjectView.setText(texts[1]);
		} else {
			subjectView.setVisibility(View.INVISIBLE);
		}

		if(texts[2].length() != 0){
			cancelButton.setText(texts[2]);
		} else {
			cancelButton.setVisibility(View.INVISIBLE);
		}


		if(texts[3].length() != 0){
			okButton.setText(texts[3]);
		} else {
			okButton.setVisibility(View.INVISIBLE);
		}


		// A color of 0 is skipped, so fully transparent black (0x00000000) cannot be chosen.
		if(textColors[0] != 0){
			titleView.setTextColor(textColors[0]);

		}
		if(textColors[1] != 0){
			subjectView.setTextColor(textColors[1]);

		}
		// The button order is swapped here: index 2 colors OK and index 3 colors cancel, while in
		// texts index 2 is the cancel label.
		if(textColors[2] != 0){
			okButton.setTextColor(textColors[2]);

		}

		if(textColors[3] != 0){
			cancelButton.setTextColor(textColors[3]);

		}




	}

	public VerifyPhoneDialog(Activity context, String[] texts, int[] textColors, VerifyPhoneListener listener){
		super(context);


		this.listener = listener;
		this.texts = texts;
		this.textColors = textColors;


	}

}
