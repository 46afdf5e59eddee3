/*
 * Collects email, phone and password for sign-up and validates them in a fixed order. Once all
 * pass, it shows a dialog asking the user to confirm the phone number. onCreate binds the views,
 * pre-fills the country code and attaches listener objects that each receive this activity.
 * validateForm is static and works only through the activity's public fields.
 * openMobileVerification starts ContinuousCareMobileNoVerification with the joined number and the
 * auth flag, then finishes this screen.
 */
package com.privonex.health.hppatient.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.account.ui.NoOpClickListener;
import app.account.ui.SignUpClickListener;
import app.account.ui.SignUpDialogCallbacks;
import app.account.ui.SignUpDialogClickListener;
import app.account.ui.SignUpDialogListener;
import app.account.ui.SignUpEditorActionListener;
import app.account.ui.SignUpFocusListener;
import app.account.ui.SignUpLinkClickListener;
import app.account.ui.SignUpNoOpClickListener;
import app.consultation.dialog.VerifyPhoneDialog;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.textview.LinkTypeText;

public class ContinuousCareSignUp extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * validateForm returns without showing the confirmation dialog when this is false.
     */
    public boolean canSubmit = true;
    /**
     * validateForm sets this to false just before it builds the confirmation dialog.
     */
    public boolean canValidate = true;
    public RelativeLayout baseLayout;
    public FloatingEditText emailInput;
    public FloatingEditText phoneInput, passwordInput;
    public RelativeLayout resendLayout;
    public LinkTypeText privacyPolicyLink;
    public View toolbar;
    public RipplesButton signUpButton;
    public FloatingEditText phoneCodeInput;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseLayout = findViewById(R.id.baseLayout);
        emailInput = findViewById(R.id.editTextEmail);
        phoneInput = findViewById(R.id.editTextPhoneNo);
        passwordInput = findViewById(R.id.editTextPassword);
        phoneCodeInput = findViewById(R.id.editTextPhoneCode);
        resendLayout = findViewById(R.id.reloverLay);
        signUpButton = findViewById(R.id.signUpButton);
        privacyPolicyLink = findViewById(R.id.textViewPrivacyPolicy);
        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbarController.setTitle(R.string.signup_title_bar_text);
        // The toolbar's progress layout is kept in a public field, next to the other views the
        // listener objects may reach.
        toolbar = toolbarController.progressLayout;
        toolbarController.setToolbarListener(new SignUpDialogCallbacks(this));
        baseLayout.setOnClickListener(new NoOpClickListener(this));
        passwordInput.setOnEditorActionListener(new SignUpEditorActionListener(this));
        signUpButton.setOnClickListener(new SignUpClickListener(this));
        // The country code is trimmed before filling the code field; openMobileVerification later
        // puts it in front of the phone number.
        phoneCodeInput.setText(AppUtils.getCountryCode(this).trim());
        resendLayout.setOnClickListener(new SignUpDialogClickListener(this));
        privacyPolicyLink.setOnClickListener(new SignUpLinkClickListener(this));
        passwordInput.setOnClickListener(new SignUpNoOpClickListener(this));
        emailInput.setOnFocusChangeListener(new SignUpFocusListener(this));
    }

    /**
     * Checks run top to bottom and stop at the first failure, which marks only that field. For
     * example, a valid email with an empty phone shows just the phone-empty error. The keyboard is
     * hidden before any check.
     */
    public static void validateForm(ContinuousCareSignUp activity) {
        AppUtils.hideKeyboard(activity);
        if (AppUtils.isEditTextEmpty(activity.emailInput)) {
            activity.emailInput.setValidateResult(false, activity.getResources().getString(R.string.error_text_email_error_empty));
        } else if (!AppUtils.isValidEmail(activity.emailInput.getText().toString().trim())) {
            activity.emailInput.setValidateResult(false, activity.getResources().getString(R.string.error_text_email_error));
        } else if (AppUtils.isEditTextEmpty(activity.phoneInput)) {
            activity.phoneInput.setValidateResult(false, activity.getResources().getString(R.string.error_text_mobile_error_empty));
        } else if (!AppUtils.isValidPhoneNumber(activity.phoneInput.toString().trim())) {
            activity.phoneInput.setValidateResult(false, activity.getString(R.string.error_text_mobile_error_length));
        } else if (StringUtils.isEmpty(activity.passwordInput)) {
            activity.passwordInput.setValidateResult(false, activity.getResources().getString(R.string.error_text_password_error_empty));
        } else if (activity.passwordInput.toString().trim().length() < 8) {
            activity.passwordInput.setValidateResult(false, activity.getResources().getString(R.string.error_text_password_error_length));
        } else {
            // Every field check has passed here; a false canSubmit then ends the method with no
            // field error shown.
            if (!activity.canSubmit)
                return;
            activity.canValidate = false;
            // Four texts for the dialog: title, message, edit-number label and OK label. The
            // message joins the send string, the trimmed code, a space and the trimmed number;
            // code "+91" and number "9876543210" end it with "+91 9876543210".
            String[] texts = new String[]{activity.getResources().getString(R.string.signup_verify_phone_number),
                    activity.getResources().getString(R.string.signup_verification_code_send) + activity.phoneCodeInput.getText().toString().trim() + " " + activity.phoneInput.getText().toString().trim(),
                    activity.getResources().getString(R.string.signup_edit_number), activity.getResources().getString(R.string.signup_verification_ok)};
            // Colors pair with the texts by index; only index 1, the message, uses the secondary
            // label color.
            int[] colors = new int[]{activity.getResources().getColor(R.color.app_label_color),
                    activity.getResources().getColor(R.color.app_label_color_secondary),
                    activity.getResources().getColor(R.color.app_label_color),
                    activity.getResources().getColor(R.color.app_label_color)};
            Dialog warningDialog = new VerifyPhoneDialog(activity, texts, colors, new SignUpDialogListener(activity));
            // A transparent window background means only the dialog's own layout is drawn, not the
            // default window background.
            warningDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            warningDialog.show();
        }
    }

    /**
     * MOBILENO joins code and number with no space, so "+91" and "9876543210" become
     * "+919876543210", unlike the spaced form in the dialog. Only MOBILENO and AUTH are sent, so
     * the next screen's subtitle shows this number. finish() removes this screen, and the next
     * screen ignores back.
     */
    public final void openMobileVerification(boolean authRequired) {
        Intent intent = new Intent(this, ContinuousCareMobileNoVerification.class);
        intent.putExtra("MOBILENO", phoneCodeInput.getText().toString().trim() + phoneInput.getText().toString().trim());
        intent.putExtra("AUTH", authRequired);
        startActivity(intent);
        finish();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_cc_signup;
    }

    @Override
    public String getActivityId() {
        return "ContinuousCareSignUp";
    }
}
