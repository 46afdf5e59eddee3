/*
 * Shows a code-entry screen for a mobile number or email, filled from intent extras, and posts the
 * typed code for verification. onCreate copies the extras into public fields and sets the title,
 * subtitle and help texts. It then passes this activity to separate listener objects attached to
 * the resend link, submit button, skip link, keyboard action and toolbar. submitVerificationCode
 * reads those same fields. It checks the input, blocks repeat sends with submitEnabled and logs an
 * analytics event. It then posts deviceId, otp and phone through CachedApiService, with the
 * toolbar's progress layout as the progress view and MobileVerificationResponseHandler receiving
 * the result.
 */
package com.privonex.health.hppatient.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.account.ui.MobileVerificationResponseHandler;
import app.account.ui.NoOpVerificationListener;
import app.account.ui.ResendOtpClickListener;
import app.account.ui.SkipVerificationClickListener;
import app.account.ui.VerifyButtonClickListener;
import app.account.ui.VerifyEditorActionListener;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.home.models.signup_models.UserSignup;

public class ContinuousCareMobileNoVerification extends BaseActivity {
    public Activity activity;
    public MediumTextViewSecondary subtitleText;
    public SmallTextView helpText;
    public LinkTypeText resendCodeLink, skipLink;
    public TextView titleText;
    public FloatingEditText otpInput;
    public RipplesButton submitButton;
    /**
     * Only userId gets a default of ""; mobileNo and emailId start as null until the matching
     * extras are read.
     */
    public String mobileNo, emailId, userId = "";
    public boolean authRequired;
    public UserSignup userSignup;
    public View toolbar;
    /**
     * Starts true so one submission can go through; submitVerificationCode clears it before
     * building the request.
     */
    public boolean submitEnabled = true;
    /**
     * Reassigned in onCreate, so it refers to the most recently created instance of this screen.
     */
    public static ContinuousCareMobileNoVerification instance;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_mobile_no_verification;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        instance = this;
        skipLink = findViewById(R.id.textViewSkip);
        resendCodeLink = findViewById(R.id.viewTextResendCode);
        subtitleText = findViewById(R.id.viewTextSub1);
        helpText = findViewById(R.id.viewTextSub2);
        titleText = findViewById(R.id.viewTextTitle);
        otpInput = findViewById(R.id.viewTextSubjt);
        submitButton = findViewById(R.id.loginSubmit);
        // Each extra is read on its own, and a missing extra leaves its field at the default.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("MOBILENO") != null) {
                mobileNo = getIntent().getExtras().getString("MOBILENO");
                subtitleText.setText(getResources().getString(R.string.signup_verification_code_has_send) + " " + mobileNo);
            }

            // Runs after the mobile branch, so when both MOBILENO and EMAILID are present the
            // subtitle ends with the email.
            if (getIntent().getExtras().getString("EMAILID") != null) {
                emailId = getIntent().getExtras().getString("EMAILID");
                subtitleText.setText(getResources().getString(R.string.signup_verification_code_has_send) + " " + emailId);
            }

            // AUTH is copied only when true; when false or absent, authRequired keeps its default
            // false, so the outcome is the same either way.
            if (getIntent().getExtras().getBoolean("AUTH", false))
                authRequired = getIntent().getExtras().getBoolean("AUTH", false);

            if (getIntent().getExtras().getString("USERID") != null) {
                userId = getIntent().getExtras().getString("USERID", "");
            }

            if (getIntent().getExtras().getSerializable("USERSIGNUP") != null) {
                userSignup = (UserSignup) getIntent().getExtras().getSerializable("USERSIGNUP");
            }

            // Checked last, so its subtitle, built from mobileNo with the "was send" string,
            // replaces whichever subtitle was set above, and the title and help text change as
            // well.
            if (getIntent().getExtras().getBoolean("PHONE_NUMBER_VERIFICATION_REQUIRED", false)) {
                titleText.setText(getString(R.string.mobile_number_not_verified));
                subtitleText.setText(getResources().getString(R.string.signup_verification_code_was_send) + " " + mobileNo);
                helpText.setText(getString(R.string.if_you_encounter_any_problem));
            }
        }

        // INVISIBLE keeps the skip link's layout space, and its click listener is still attached
        // below.
        skipLink.setVisibility(View.INVISIBLE);
        resendCodeLink.setOnClickListener(new ResendOtpClickListener(this));
        submitButton.setOnClickListener(new VerifyButtonClickListener(this));
        skipLink.setOnClickListener(new SkipVerificationClickListener(this));
        otpInput.setOnEditorActionListener(new VerifyEditorActionListener(this));
        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.empty_1, 0, 0, 0);
        toolbarController.setTitle(R.string.signup_mobile_no_verification);
        // Stored so submitVerificationCode can hand it to CachedApiService as the progress view.
        toolbar = toolbarController.progressLayout;
        toolbarController.setToolbarListener(new NoOpVerificationListener(this));
    }



    /**
     * The empty body does not call super, so pressing back does not leave this screen.
     */
    @Override
    public void onBackPressed() {

    }



    @Override
    public String getActivityId() {
        return "ContinuousCareMobileNoVerification";
    }

    public final void submitVerificationCode() {

        // Empty input marks the field with an error and sends nothing; submitEnabled is left
        // unchanged so the user can try again.
        if (StringUtils.getTextLength(otpInput) == 0) {
            otpInput.setValidateResult(false, getResources().getString(R.string.error_otp_empty));
        } else if (submitEnabled) {

            // Cleared before the request is built, so further taps do nothing until something sets
            // submitEnabled back to true.
            submitEnabled = false;
            // userSignup is set only from the USERSIGNUP extra; when that extra is absent the code
            // is still sent for verification.
            if (userSignup == null || userSignup.getShowPhoneVerificationForm()) {

                String otp = StringUtils.getText(otpInput);
                // The analytics payload gets the number after AppUtils.removeWhitespace under
                // "mobile_no", before the request is posted.
                AnalyticsHelper.EventPayload eventPayload = trackWithProperties(AnalyticsEvent.EVENT_MOBILE_NO_VERIFICATION_CLICKED);
                String phoneNo = AppUtils.removeWhitespace(mobileNo);
                eventPayload.properties.put("mobile_no", phoneNo);
                // Keys and values are parallel arrays matched by index: deviceId gets the FCM id
                // with suffix, otp gets the typed code and phone gets the processed number.
                new CachedApiService(activity, ApiEndpoints.verifyPhoneV2Url, false, ((ContinuousCareMobileNoVerification)activity).toolbar)
                        .post(new String[]{"deviceId", "otp", "phone"}, new String[]{AppUtils.getFcmIdWithSuffix(activity), otp, AppUtils.removeWhitespace(mobileNo)}, 0, new MobileVerificationResponseHandler(this));
            } else {

                // The request values are evaluated here, but no request is sent.
                otpInput.getText().toString().trim();
                Activity currentActivity = activity;
                String url = ApiEndpoints.verifyPhoneV2Url;
                View progressView = ((ContinuousCareMobileNoVerification) currentActivity).toolbar;
                AppUtils.getFcmIdWithSuffix(currentActivity);
                AppUtils.removeWhitespace(mobileNo);
            }
        }
    }

}
