/*
 * Shows one credit package in a dialog: its name, description, start and expiry dates, service,
 * and used, available and total credit counts. The constructor only stores the activity and model.
 * onCreate reads both to fill the views, and the activity also supplies the label strings.
 * Timestamps and credit counts arrive as strings and are parsed here, so a non-numeric value
 * throws while the dialog is being created. The OK button is given a DismissClickListener bound to
 * this dialog.
 */
package app.consultation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.creditspayment.models.CreditPaymentModel;

import java.util.Date;

import app.ui.handlers.AppUtils;
import app.util.StringUtils;

public class CreditDialog extends Dialog{

	public CreditPaymentModel creditPayment;
    
	public Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState){

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.dialog_credit_layout);

		this.setCancelable(true);
        
		TextViewBase textViewTitle = this.findViewById(R.id.textViewTitle);

		MediumTextViewSecondary textViewDes = this.findViewById(R.id.textViewDes);
		MediumTextViewSecondary textViewStart = this.findViewById(R.id.textViewStart);
		MediumTextViewSecondary textViewExpire = this.findViewById(R.id.textViewExpire);
		MediumTextViewSecondary textViewService = this.findViewById(R.id.textViewService);
		MediumTextViewSecondary textViewUsed = this.findViewById(R.id.textViewUsed);
		MediumTextViewSecondary textViewAvailable = this.findViewById(R.id.textAvailable);
		MediumTextViewSecondary textViewTotal = this.findViewById(R.id.textViewTotal);
		LinearLayout layTill = this.findViewById(R.id.layTill);

		textViewTitle.setText(creditPayment.getName());
		textViewDes.setText(creditPayment.getDescription());
		// Both timestamps are parsed before the "-1" check below, so a valid-till of "-1" still
		// goes through parseLong and toDate; it is just never displayed.
		Date validFrom = AppUtils.toDate(Long.parseLong(creditPayment.getValidFromTs()));
		Date validTill = AppUtils.toDate(Long.parseLong(creditPayment.getValidTillTs()));
		StringBuilder startBuilder = new StringBuilder();
		StringUtils.appendResourceString(activity, R.string.start, startBuilder, " : ");
		textViewStart.setText(startBuilder.append(AppUtils.formatDate(validFrom,"d MMM yyyy")).toString());
		// "-1" marks a package with no expiry. The whole till row is hidden and the expire text is
		// left unset.
		if(creditPayment.getValidTillTs().equals("-1")){
			layTill.setVisibility(View.GONE);
		} else {
			StringBuilder expireBuilder = new StringBuilder();
			StringUtils.appendResourceString(activity, R.string.expires, expireBuilder, " : ");
			textViewExpire.setText(expireBuilder.append(AppUtils.formatDate(validTill,"d MMM yyyy")).toString());
		}

		StringBuilder usedBuilder = new StringBuilder();
		StringUtils.appendResourceString(activity, R.string.used, usedBuilder, " : ");
		// Any minus signs are stripped before display, so a used value of "-3" reads as "3"
		// followed by the credits label.
		textViewUsed.setText(usedBuilder.append(creditPayment.getUsedCredits().replace("-","")).append(" ").append(activity.getResources().getString(R.string.credits)).toString());
		textViewService.setText(creditPayment.getService());

		String totalText     = creditPayment.getCredits();
		String availableText = creditPayment.getUsedCredits();
		Double credits   = Double.valueOf(totalText);
		// Available is total minus used with its sign removed. Total "10" and used "-3" give 10 -
		// 3 = 7.0, shown as "7", and a used value of "3" gives the same result.
		Double available = credits - Double.valueOf(availableText.replace("-",""));
		StringBuilder availableBuilder = new StringBuilder();
		StringUtils.appendResourceString(activity, R.string.available, availableBuilder, " : ");
		// "%.0f" drops the fraction with half-up rounding, so 6.5 would show as "7".
		textViewAvailable.setText(availableBuilder.append(String.format("%.0f", available)).append(" ").append(activity.getResources().getString(R.string.credits)).toString());
		StringBuilder totalBuilder = new StringBuilder();
		StringUtils.appendResourceString(activity, R.string.total, totalBuilder, " : ");
		// Unlike available, the total is shown exactly as the raw string from the model.
		textViewTotal.setText(totalBuilder.append(creditPayment.getCredits()).append(" ").append(activity.getResources().getString(R.string.credits)).toString());

		TextViewBase okButton = this.findViewById(R.id.buttonOk);
		
		okButton.setOnClickListener(new DismissClickListener(this));

	}




	public CreditDialog(Activity activity, CreditPaymentModel model){
		super(activity);


		this.activity = activity;
		creditPayment = model;

	}

}
