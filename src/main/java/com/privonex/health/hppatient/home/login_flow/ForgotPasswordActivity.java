/*
 * Resets a password through a one-time code that it requests as soon as the screen opens. It then
 * posts the code and new password with isSetPassword set to 1. onCreate asks for the phone-state
 * permission, binds views and attaches listener objects built with this activity. It reads the
 * PatientLogin and User from the intent extras before sendOtp uses them. submitAllowed is shared
 * by sendOtp and validateInputs. sendOtp sends only while it is true and both of its callbacks set
 * it back, while validateInputs clears it before posting. onLoginSuccess stores the token, records
 * the login event and opens the home screen.
 */
package com.privonex.health.hppatient.home.login_flow;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.analytics.AnalyticsEvent;
import app.config.ApiEndpoints;
import app.login.callbacks.ForgotPasswordClickListener;
import app.login.callbacks.ForgotPasswordConfirmVisibilityListener;
import app.login.callbacks.ForgotPasswordFinishListener;
import app.login.callbacks.ForgotPasswordPasswordVisibilityListener;
import app.login.callbacks.ForgotPasswordResponseListener;
import app.login.callbacks.ForgotPasswordSubmitListener;
import app.login.callbacks.OtpInputWatcher;
import app.login.callbacks.PasswordFocusListener;
import app.login.callbacks.PhoneStateFocusListener;
import app.login.otp.OtpRequestSender;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.home.login_flow.models.PatientLogin;
import com.privonex.health.hppatient.home.models.signup_models.User;

public class ForgotPasswordActivity extends BaseActivity {

   /**
    * Fields are public so the listener classes built with this activity can read and update them.
    */
   public FloatingEditText otpEditText, newPasswordEditText, confirmPasswordEditText;
   public RipplesButton submitButton;
   public PatientLogin patientLogin;
   public User user;
   /**
    * This guards both the OTP request in sendOtp and the final post in validateInputs. Only the
    * sendOtp callbacks set it back to true.
    */
   public boolean submitAllowed = true;
   public boolean loading = false;
   public boolean otpSent = false;
   /**
    * While this is false, validateInputs shows the incorrect-OTP message and posts nothing. This
    * class never sets it.
    */
   public boolean otpVerified = false;
   public View progressView;
   public Typeface appTypeface;
   public SmallTextView subtitleText;
   public ImageView showNewPasswordIcon, showConfirmPasswordIcon;
   public MediumTextViewSecondary titleText, mobileNumText;
   public TextViewBase resendOtpText, agreementText;
   public CachedImageView logoImage;
   public static final int DEFAULT_FLAG;

   static {
       DEFAULT_FLAG = 0;
   }


    @Override
    public String getActivityId() {
        return "ForgotPasswordActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_forgot_password_with_otporpass;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        appTypeface = Typeface.createFromAsset(this.getAssets(), getString(R.string.app_font_path));
        // Asks for READ_PHONE_STATE through the base-class helper before any view is bound.
        checkManifestPermition(Manifest.permission.READ_PHONE_STATE);

        otpEditText = findViewById(R.id.editTextPasswordOtp);
        titleText = findViewById(R.id.inFoTextTitle);
        logoImage = findViewById(R.id.imageViewProviderIcon);
        submitButton = findViewById(R.id.signinSubmit);
        subtitleText = findViewById(R.id.viewTextSub2);
        mobileNumText = findViewById(R.id.viewTextMobileNum);
        resendOtpText = findViewById(R.id.viewTextInfoResendOtp);
        newPasswordEditText = findViewById(R.id.editTextCreatePassword);
        confirmPasswordEditText = findViewById(R.id.editTextConfirmPassword);
        showNewPasswordIcon = findViewById(R.id.showPasswordCreateImageView);
        showConfirmPasswordIcon = findViewById(R.id.showPasswordConfirmImageView);
        agreementText = findViewById(R.id.viewTextAgree);

        // The OTP field is the first input, so the keyboard opens there.
        otpEditText.showKeyboard();

        submitButton.setOnClickListener(new ForgotPasswordClickListener(this));
        resendOtpText.setOnClickListener(new ForgotPasswordSubmitListener(this));

        showNewPasswordIcon.setOnClickListener(new ForgotPasswordPasswordVisibilityListener(this));
        showConfirmPasswordIcon.setOnClickListener(new ForgotPasswordConfirmVisibilityListener(this));


        newPasswordEditText.setOnFocusChangeListener(new PasswordFocusListener(this));
        otpEditText.setOnFocusChangeListener(new PhoneStateFocusListener(this));
        otpEditText.addTextChangedListener(new OtpInputWatcher(this));

        // The toolbar's progress layout is registered with the base class and kept for the request
        // service in validateInputs.
        ToolbarController toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        progressView = toolbar.progressLayout;
        setProgressViewLayout(progressView);
        toolbar.setTitle(R.string.signin_forgot_Password);
        toolbar.setToolbarListener(new ForgotPasswordFinishListener(this));

        // patientLogin and user must be filled here. sendOtp and the header code below both use
        // them.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            patientLogin = (PatientLogin) intent.getExtras().getSerializable("USERAUTH");
            user = (User) intent.getExtras().getSerializable("USER");
        }


        // createBuilder seeds the builder with the opening grey font tag. The rest follows the
        // grey-space-blue pattern.
        StringBuilder orString = StringUtils.createBuilder("<font color=#5a5a5a>");
        orString.append(getString(R.string.signup_dont_resv_onr_1))
                .append("</font>")
                .append(" ")
                .append("<font color=#0192ff>")
                .append(getString(R.string.signup_dont_resv_onr_2))
                .append("</font>");
        AppUtils.setHtmlText(resendOtpText, orString.toString());

        // The agreement line is coloured HTML only, with no clickable spans.
        StringBuilder sb = new StringBuilder();
        sb.append("<font color=#5a5a5a>")
                .append(getString(R.string.login_I_agree_to_1))
                .append("</font>")
                .append(" ")
                .append("<font color=#0192ff>")
                .append(getString(R.string.login_I_agree_to_2))
                .append("</font>");
        AppUtils.setHtmlText(agreementText, sb.toString());

        // Called after the extras are read because the request is built from patientLogin and
        // user.
        sendOtp();


        // If Login by email is allowed
        if (patientLogin.getLoginUsingEmail()) {
            mobileNumText.setText(user.getUsername());
            subtitleText.setText(getString(R.string.signup_confirm_your_mobile_number_email));

        } else {

            subtitleText.setText(getString(R.string.signup_confirm_your_mobile_number_mobile));
            // The SMS phone is preferred when its trimmed form is non-empty. Otherwise getPhone()
            // is shown, trimmed.
            String phoneNumber = user.getSmsPhone().trim().length() != 0 ? user.getSmsPhone() : user.getPhone();
            mobileNumText.setText(phoneNumber.trim());
        }

        // Fallback drawables are set before the organization logo load begins.
        logoImage.errorResId = R.drawable.cc_login_hospital_avatar_icon;
        logoImage.loadingResId = R.drawable.loading;
        logoImage.loadImage(user.getOrganization().getLogo(), 1);
        titleText.setText(user.getOrganization().getName());

    }

    public final void onLoginSuccess(String token) {
        ContinuousCarePrefs.setUserAuthToken(token, this);
        ContinuousCarePrefs.setPrimaryToken(this, token);

        setUpUserDetailsForAnalyticsFromSharedPreference();
        track(AnalyticsEvent.EVENT_LOGIN);

        Intent intent = new Intent(this, ContinuousCareHome.class);
        // The caller receives RESULT_OK along with the home-screen intent. The same intent then
        // starts the home screen before this one finishes.
        setResult(Activity.RESULT_OK, intent);
        startActivity(intent);
        finish();


    }

    /**
     * Checks stop at the first failure, so only one field shows an error per call. For example, a
     * correct 6-character OTP with otpVerified still false stops at the incorrect-OTP message.
     */
    public  static void  validateInputs(final ForgotPasswordActivity activity) {
        if (AppUtils.isEditTextEmpty(activity.otpEditText)) {
            activity.otpEditText.setValidateResult(false, activity.getResources().getString(R.string.error_text_Please_enter_the_OTP));
        } else if (StringUtils.getTextLength(activity.otpEditText) != 6) {
            activity.otpEditText.setValidateResult(false, activity.getResources().getString(R.string.error_text_otp_length_error));
        } else if (!activity.otpVerified) {
            activity.otpEditText.setValidateResult(false, activity.getResources().getString(R.string.error_text_otp_incorrect));
        } else if (AppUtils.isEditTextEmpty(activity.newPasswordEditText)) {
            activity.newPasswordEditText.setValidateResult(false, activity.getResources().getString(R.string.error_text_new_assword));
        } else if (AppUtils.isEditTextEmpty(activity.confirmPasswordEditText)) {
            activity.confirmPasswordEditText.setValidateResult(false, activity.getResources().getString(R.string.error_text_retype_new_password));
        } else if (activity.newPasswordEditText.toString().trim().length() < 8) {
            activity.newPasswordEditText.setValidateResult(false, activity.getResources().getString(R.string.error_Password_must_be_minimum_8));
        } else if (activity.confirmPasswordEditText.toString().trim().length() < 8) {
            activity.confirmPasswordEditText.setValidateResult(false, activity.getResources().getString(R.string.error_Password_must_be_minimum_8));
        } else if (!activity.confirmPasswordEditText.toString().trim().equals(activity.newPasswordEditText.toString().trim())) {
            activity.confirmPasswordEditText.setValidateResult(false, activity.getResources().getString(R.string.error_text_new_password_do_not_match));
        } else {
            // The flag is dropped before the post, which also blocks sendOtp until something sets
            // it back.
            activity.submitAllowed = false;
            CachedApiService patientClaimAccountService = new CachedApiService(activity,
                    ApiEndpoints.patientClaimAccountUrl, false, activity.progressView);


            // Parallel to values, so values[i] is sent under params[i]. Ten names pair with ten
            // values, and isSetPassword takes the second "1".
            String[] params = {
                    "username",
                    "otp",
                    "password",
                    "confirmPassword",
                    "deviceId",
                    "appVersion",
                    "deviceName",
                    "deviceType",
                    "isSetPassword",
                    "organizationId",
            };
            String defaultValue = ApiEndpoints.emptyValue;
            String[] values = new String[]{
                    activity.patientLogin.getLoginUsingEmail() ? activity.user.getUsername() : activity.user.getPhone().trim(),
                    StringUtils.getText(activity.otpEditText),
                    StringUtils.getText(activity.newPasswordEditText),
                    StringUtils.getText(activity.confirmPasswordEditText),
                    AppUtils.getFcmIdWithSuffix(activity),
                    AppUtils.getAppVersionName(activity),
                    "Android",
                    "1",
                    "1",
                    activity.user.getOrganization().getId(),
            };


            int params_size = params.length;
            for (int i = 0; i < params_size; i++) {
            }

            // ForgotPasswordResponseListener receives the reply. The third argument 0 is passed
            // through unchanged.
            patientClaimAccountService.post(params, values, 0, new ForgotPasswordResponseListener(activity));

        }

    }

    /**
     * Calls made while submitAllowed is false do nothing, so a second tap during a pending request
     * sends nothing. Success and error both reset the flag, so a later call can send again.
     */
    public final void sendOtp() {

        if (submitAllowed) {
            submitAllowed = false;
            // The request uses the login settings and user read from the extras. The anonymous
            // callback reports back on this activity's flag.
            OtpRequestSender.requestOtp(patientLogin, user, this, "", new OtpRequestSender.OtpCallback() {
                @Override
                public void onLoginResult(Object response) {
                    PatientLogin res = (PatientLogin) response;
                    submitAllowed = true;
                }

                @Override
                public void onLoginError() {
                    // Resetting the flag on error keeps a failed request from blocking every later
                    // OTP request.
                    submitAllowed = true;
                }
            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Finishing without setResult leaves the caller with the default RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
