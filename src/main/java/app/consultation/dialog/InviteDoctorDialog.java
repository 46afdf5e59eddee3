/*
 * Collects a doctor's name, email, phone and country code for an invitation. onCreate fills the
 * country-code drop-down from the CountryCodes string array and starts it at the code from
 * AppUtils. It hands submitting and cancelling to SubmitClickListener and
 * InviteDoctorCancelListener, which receive this dialog. The public fields are how those listeners
 * and InviteDoctorErrorHandler read input, show field errors and reach the listener.
 */
package app.consultation.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.textview.DialogOkCancelTextView;
import com.privonex.health.hppatient.models.DropDownModel;

import java.util.ArrayList;

import app.ui.handlers.AppUtils;

public class InviteDoctorDialog extends Dialog {

    public BaseActivity activity;
    public FloatingEditText phoneField;
    public FloatingEditText emailField;
    public FloatingEditText doctorNameField;

    public DropDownView countryCodeDropDown;
    public  DialogOkCancelTextView cancelButton;
    public  DialogOkCancelTextView okButton;

    /**
     * Shared flag that InviteDoctorErrorHandler sets back to true after each server reply.
     */
    public boolean valid = true;

    public InviteDoctorListener listener;

    public InviteDoctorDialog(BaseActivity activity, InviteDoctorListener listener) {
        super(activity);
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_invte_my_doctor_ui);
        setCancelable(true);

        countryCodeDropDown = findViewById(R.id.editTextMobileCode);

        ArrayList<DropDownModel> countryCodeList = new ArrayList<>();
        // Each array string is used both as the option's text and as its object, which
        // CountryCodeSelectionListener later splits on commas.
        for(String country : this.activity.getResources().getStringArray(R.array.CountryCodes) ){
            DropDownModel model = new DropDownModel();
            model.setObject(country);
            model.setText(country);
            countryCodeList.add(model);
        }
        // The drop-down starts at the code AppUtils derives from the activity, before any option
        // is picked.
        final String code = AppUtils.getCountryCode(this.activity);
        countryCodeDropDown.setText(code);
        countryCodeDropDown.setOptions(this.activity, countryCodeList, new CountryCodeSelectionListener(InviteDoctorDialog.this, countryCodeDropDown));


        phoneField = findViewById(R.id.viewTextPhoneNum);
        emailField = findViewById(R.id.viewTextEmailId);
        doctorNameField = findViewById(R.id.viewTextDrName);

        cancelButton = findViewById(R.id.buttonCancel);
        okButton = findViewById(R.id.buttonOk);
        cancelButton.setOnClickListener(new InviteDoctorCancelListener(this));
        okButton.setOnClickListener(new SubmitClickListener(this));
    }



    /**
     * Shows the dialog with a transparent window background, so only the layout itself draws a
     * background.
     */
    public void showTransparent() {
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        show();
    }

    public interface InviteDoctorListener {
        void positiveClicked();

        void negativeClicked();
    }
}
