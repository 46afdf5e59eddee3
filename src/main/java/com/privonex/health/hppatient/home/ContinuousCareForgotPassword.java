/*
 * A forgot-password screen: the user enters a phone number or email, and the submit button and the
 * keyboard action each get a listener. validateAndSubmit checks the field and either shows an
 * inline error or posts the username and a device id to the forgot-password endpoint. It shows the
 * toolbar's progress layout while the request runs and hands the result to a response listener.
 * showResetDialog shows a confirmation naming the entered username, and its OK button closes the
 * screen.
 */
package com.privonex.health.hppatient.home;

import android.os.Bundle;
import android.view.View;

import app.account.ui.ForgotPasswordClickListener;
import app.account.ui.ForgotPasswordEditorActionListener;
import app.account.ui.ForgotPasswordNavListener;
import app.account.ui.ForgotPasswordResponseListener;
import app.config.ApiEndpoints;
import app.consultation.dialog.FourViewDialog;
import app.net.upload.CachedApiService;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;

public class ContinuousCareForgotPassword extends BaseActivity {

    /**
     * Passed as the third argument to the request in validateAndSubmit.
     */
    public final static int DEFAULT_VALUE = 0;
    public FloatingEditText userNameField;
    public RipplesButton submitButton;
    public View toolbarView;
    /**
     * Set to false just before the request is sent; nothing here sets it back to true.
     */
    public boolean canSubmit = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userNameField = findViewById(R.id.editTextUserName);
        submitButton = findViewById(R.id.submitFrgtPass);
        submitButton.setOnClickListener(new ForgotPasswordClickListener(this));
        userNameField.setOnEditorActionListener(new ForgotPasswordEditorActionListener(this));
        ToolbarController toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0,0);
        toolbar.setTitle(R.string.forgot_title_bar_text);
        // Handed to CachedApiService as its progress view.
        toolbarView = toolbar.progressLayout;
        toolbar.setToolbarListener(new ForgotPasswordNavListener(this));
    }

    /**
     * Static, and it reads everything from the activity passed in. An empty field shows the
     * mandatory-field error. An all-numeric entry must pass the phone check, and any other entry
     * must pass the email check; for example, "12ab" is not numeric, so it is validated as an
     * email. Each failure returns before the request is made.
     */
    public static void validateAndSubmit(final ContinuousCareForgotPassword mForgotPasswordActivity) {

        if (!AppUtils.isEditTextEmpty(mForgotPasswordActivity.userNameField)) {

            if (AppUtils.isNumeric(mForgotPasswordActivity.userNameField.getText().toString())) {
                if (!AppUtils.isValidPhoneNumber(mForgotPasswordActivity.userNameField.getText().toString())) {
                    mForgotPasswordActivity.userNameField.setValidateResult(false, mForgotPasswordActivity.getResources().getString(R.string.error_text_pnone_no_error));
                    return;
                }
            } else if (!AppUtils.isValidEmail(mForgotPasswordActivity.userNameField.getText().toString())) {
                mForgotPasswordActivity.userNameField.setValidateResult(false, mForgotPasswordActivity.getResources().getString(R.string.error_text_email_error));
                return;
            }

            // Cleared before the request is created, so it is already false when the post starts.
            mForgotPasswordActivity.canSubmit = false;
            CachedApiService cachedApiService = new CachedApiService(mForgotPasswordActivity, ApiEndpoints.forgotPasswordUrl, false, mForgotPasswordActivity.toolbarView);
            // Keys and values are parallel arrays, matched by index: username goes with the field
            // text and deviceId with the suffixed FCM id.
            cachedApiService.post(new String[]{"username", "deviceId"}, new String[]{mForgotPasswordActivity.userNameField.getText().toString(), AppUtils.getFcmIdWithSuffix(mForgotPasswordActivity)}, DEFAULT_VALUE, new ForgotPasswordResponseListener(mForgotPasswordActivity));

        } else {
            mForgotPasswordActivity.userNameField.setValidateResult(false, mForgotPasswordActivity.getResources().getString(R.string.error_text_mandatory_field));
        }
    }

    public final void showResetDialog() {

        // The order is title, message with the entered username appended, an empty third slot, and
        // the "OK" label.
        String[] toolBarStringRes =
                new String[]{getResources().getString(R.string.forgot_title_bar_text_new),
                        getResources().getString(R.string.password_reset_instructions_new) + " " + userNameField.getText().toString(), "", "OK"
                };
        // Matches the strings by index, with 0 in the third slot for the empty string.
        int colorArray[] = {getResources().getColor(R.color.app_label_color),
                getResources().getColor(R.color.app_label_color_secondary),
                0,
                getResources().getColor(R.color.app_label_color)};
        FourViewDialog dialog = new FourViewDialog(ContinuousCareForgotPassword.this, toolBarStringRes, colorArray, new FourViewDialog.ActionListener() {


            @Override
            public void positiveClicked() {
                // OK closes this screen.
                finish();
            }

            // The negative action does nothing, so the dialog leaves the screen open.
            @Override
            public void negativeClicked() {

            }

        });
        // The platform transparent color is passed here as the background resource id.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    @Override
    public String getActivityId() {
        return "ContinuousCareForgotPassword";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_cc_forgot_password;
    }

}
