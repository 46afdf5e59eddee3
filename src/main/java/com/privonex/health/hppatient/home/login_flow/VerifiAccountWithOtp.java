/*
 * Account verification screen that signs a patient in with a six-digit OTP. The patient and login
 * details come from the "USER" and "USERAUTH" extras. onCreate binds views and listeners and shows
 * the organization's logo and name with the patient's email or phone. The static submitOtp
 * validates the code and posts it to the patient login endpoint, with a VerifyOtpResponseListener
 * handling the reply. onLoginSuccess saves the returned token, tracks the login for analytics and
 * opens the home screen.
 */
package com.privonex.health.hppatient.home.login_flow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import app.login.callbacks.VerifyOtpClickListener;
import app.login.callbacks.VerifyEditorActionListener;
import app.login.callbacks.VerifyTextWatcher;
import app.login.callbacks.VerifyResendClickListener;
import app.login.callbacks.VerifyOtpResponseListener;
import app.login.callbacks.VerifyDialogListener;

import app.analytics.AnalyticsEvent;
import app.config.ApiEndpoints;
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


public class VerifiAccountWithOtp extends BaseActivity {

    /**
     * Request code passed with the OTP login POST.
     */
    public static final int DEFAULT_CODE = 0;
    public CachedImageView providerIconView;
    public MediumTextViewSecondary titleText;
    public MediumTextViewSecondary mobileNumberText;
    public SmallTextView mobileNumberInfoLabel;
    public FloatingEditText otpEditText;
    public RipplesButton signInButton;
    public TextViewBase resendOtpButton;
    public User user;
    public PatientLogin patientLogin;
    public View progressLayout;
    /**
     * Starts true and is set to false in submitOtp just before the request. Nothing in this class
     * resets it.
     */
    public boolean submitAllowed = true;
    /**
     * submitOtp sends nothing while this is false, even for a six-digit code. Nothing in this
     * class sets it to true.
     */
    public boolean loginSuccess = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Typeface typeface = Typeface.createFromAsset(getAssets(), getString(R.string.app_font_path));

        checkManifestPermition(android.Manifest.permission.READ_PHONE_STATE);

        titleText = findViewById(R.id.inFoTextTitle);
        providerIconView = findViewById(R.id.imageViewProviderIcon);
        mobileNumberInfoLabel = findViewById(R.id.labelMobileNumberInfo);
        mobileNumberText = findViewById(R.id.mobileNumberText);
        otpEditText=findViewById(R.id.editTextPasswordOrOtp);
        signInButton=findViewById(R.id.signinButton);
        resendOtpButton=findViewById(R.id.resendOtp);

        // Shows a numeric keyboard. The signed flag also allows a leading sign.
        otpEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);

        // Each listener receives this activity and works through its public fields.
        signInButton.setOnClickListener(new VerifyOtpClickListener(this));
        otpEditText.setOnEditorActionListener(new VerifyEditorActionListener(this));
        otpEditText.addTextChangedListener(new VerifyTextWatcher(this));
        resendOtpButton.setOnClickListener(new VerifyResendClickListener(this));

        // The toolbar's progress view is registered here and reused by CachedApiService during the
        // request.
        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        progressLayout = toolbarController.progressLayout;
        setProgressViewLayout(progressLayout);
        toolbarController.setTitle(R.string.signin_title);
        toolbarController.setToolbarListener(new VerifyDialogListener(this));

        Intent intent=getIntent();
        if (intent!=null && intent.getExtras()!=null) {
            patientLogin=(PatientLogin) intent.getExtras().getSerializable("USERAUTH");
            user = (User) intent.getExtras().getSerializable("USER");
        }

        // In phone mode the SMS phone is shown if it is not blank after trimming, otherwise the
        // plain phone.
        if (patientLogin.getLoginUsingEmail()) {
            mobileNumberInfoLabel.setText(getString(R.string.login_email_or_phone_single_label_Email));
            mobileNumberText.setText(user.getUsername());
        }else {
            mobileNumberInfoLabel.setText(getString(R.string.login_email_or_phone_single_label_Phone));
            mobileNumberText.setText((user.getSmsPhone().trim().length()!=0?user.getSmsPhone():user.getPhone()).trim());
        }

        // Unlike the password screen, a separate loading drawable is shown while the logo loads.
        providerIconView.errorResId = R.drawable.cc_login_hospital_avatar_icon;
        providerIconView.loadingResId = R.drawable.loading;
        providerIconView.loadImage(user.getOrganization().getLogo(),1);
        titleText.setText(user.getOrganization().getName());

    }

    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * The checks run in order: empty field, length not 6 (so "12345" fails), then the loginSuccess
     * flag. Only the first failure is reported, and the flag case returns silently.
     */
    public static void submitOtp(VerifiAccountWithOtp fragment)
    {
        if(AppUtils.isEditTextEmpty(fragment.otpEditText))
        {
            fragment.otpEditText.setValidateResult(false, fragment.getResources().getString(R.string.error_text_otp_incorrect));
        }
        else if (StringUtils.getTextLength(fragment.otpEditText) !=6) {
            fragment.otpEditText.setValidateResult(false, fragment.getResources().getString(R.string.error_text_otp_length_error));
        }else if (!fragment.loginSuccess) {
            //Do nothing
        } else
        {
            // Cleared before the request so that a repeated submit can be rejected while it runs.
            fragment.submitAllowed=false;
            CachedApiService cachedApiService=new CachedApiService(fragment, ApiEndpoints.usersPatientLoginUrl,false,fragment.progressLayout);

            // There is no userId here, unlike the password screen. The arrays pair by index, so
            // their order must match.
            String [] params = new String[] {
                    "username",
                    "password",
                    "otp",
                    "deviceId",
                    "appVersion",
                    "deviceName",
                    "deviceType",
                    "organizationId"
            };
            // The password is always sent as "" and the OTP comes from the field. In phone mode
            // the username is the trimmed getPhone().
            String [] values = new String[] {
                    (fragment.patientLogin.getLoginUsingEmail()?fragment.user.getUsername():fragment.user.getPhone().trim())
                    ,
                    "",
                    StringUtils.getText(fragment.otpEditText),
                    AppUtils.getFcmIdWithSuffix(fragment),
                    AppUtils.getAppVersionName(fragment),
                    "Android",
                    "1",
                    fragment.user.getOrganization().getId()
            };
            cachedApiService.post(params, values, DEFAULT_CODE,new VerifyOtpResponseListener(fragment));
        }
    }


    /**
     * The token is saved as both the auth token and the primary token before the analytics user
     * details are loaded from shared preferences.
     */
    public final void onLoginSuccess(String access_token) {
        ContinuousCarePrefs.setUserAuthToken(access_token, VerifiAccountWithOtp.this);
        ContinuousCarePrefs.setPrimaryToken(this, access_token);

        setUpUserDetailsForAnalyticsFromSharedPreference();
        track(AnalyticsEvent.EVENT_LOGIN);
        Intent homeIntent=new Intent(VerifiAccountWithOtp.this, ContinuousCareHome.class);

        // RESULT_OK is set before finish so the caller learns that verification succeeded.
        setResult(Activity.RESULT_OK);
        startActivity(homeIntent);
        finish();
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_verifi_account_with_otp;
    }

    @Override
    public String getActivityId() {
        return VerifiAccountWithOtp.class.getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
