/*
 * Sign-in screen for a patient who is already identified, using either a password or a six-digit
 * OTP chosen with two radio buttons. The patient and login details arrive as serializable extras
 * "USER" and "USERAUTH". onCreate binds the views and shows the organization's logo and name with
 * the patient's email or phone. It hands this activity to listener objects, which share its public
 * fields as state. The static submitLogin validates the field and posts the login request with a
 * LoginResponseHandler. proceedAfterLogin stores the returned token, forwards any pending push
 * notification and opens ContinuousCareHome.
 */
package com.privonex.health.hppatient.home.login_flow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import app.login.callbacks.LoginPageClickListener;
import app.login.callbacks.LoginPageEditorActionListener;
import app.login.callbacks.LoginPagePasswordModeListener;
import app.login.callbacks.LoginPageOtpModeListener;
import app.login.callbacks.LoginPageSubmitListener;
import app.login.callbacks.LoginPageOtpWatcher;
import app.login.callbacks.LoginResponseHandler;
import app.login.callbacks.LoginPageFinishListener;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.toolbar.ToolbarController;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.checkbox.CompoundCheckBox;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.home.login_flow.models.PatientLogin;
import com.privonex.health.hppatient.home.models.signup_models.User;


public class LoginPageWithOtpOrPassword extends BaseActivity {

    /**
     * Request code passed with the login POST to CachedApiService.
     */
    public static final int DEFAULT_CODE = 0;
    public CachedImageView providerIconView;
    public MediumTextViewSecondary titleText;
    public MediumTextViewSecondary mobileNumberText;
    public SmallTextView mobileNumberInfoLabel;
    public FloatingEditText loginInput;
    public RipplesButton signInButton;
    public CompoundCheckBox rememberMeCheckBox;
    public TextViewBase switchModeText;
    /**
     * Loaded once in onCreate and reapplied to the input field after its input type is set.
     */
    public Typeface appTypeface;
    public RadioButtonCustom passwordRadio;
    public RadioButtonCustom otpRadio;
    /**
     * Taken from the "USER" extra. onCreate and submitLogin dereference it and its organization
     * directly, so the screen must be started with this extra present.
     */
    public User user;
    /**
     * Taken from the "USERAUTH" extra. Its getLoginUsingEmail picks both the label shown and the
     * username sent in the request.
     */
    public PatientLogin patientLogin;
    public View progressLayout;
    /**
     * Starts true and is set to false in submitLogin just before the request goes out. Nothing in
     * this class sets it back.
     */
    public boolean submitAllowed = true;
    /**
     * While this is false, submitLogin sends nothing in OTP mode, even for a well-formed six-digit
     * code. Nothing in this class sets it to true.
     */
    public boolean otpVerified = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.app_font_path));

        checkManifestPermition(android.Manifest.permission.READ_PHONE_STATE);

        titleText = findViewById(R.id.inFoTextTitle);
        providerIconView = findViewById(R.id.imageViewProviderIcon);
        mobileNumberInfoLabel = findViewById(R.id.labelMobileNumberInfo);
        mobileNumberText = findViewById(R.id.mobileNumberText);
        loginInput=findViewById(R.id.editTextPasswordOrOtp);
        signInButton=findViewById(R.id.signinButton);
        switchModeText=findViewById(R.id.forgotOtpOrPass);
        passwordRadio=findViewById(R.id.radioButtonPassword);
        otpRadio=findViewById(R.id.radioButtonOTP);
        // Password mode is the default, matching the masked text input type set just below.
        passwordRadio.setChecked(true);

        // The font is set after the input type because switching to a password variation can
        // change the field's typeface.
        loginInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        loginInput.setTypeface(appTypeface,Typeface.NORMAL);
        rememberMeCheckBox= findViewById(R.id.cbxRememberMe);

        // Every listener receives this activity instance, so the mode flags, the input field and
        // the progress view are read from its public fields.
        signInButton.setOnClickListener(new LoginPageClickListener(this));
        loginInput.setOnEditorActionListener(new LoginPageEditorActionListener(this));
        passwordRadio.setOnCheckedChangeListener(new LoginPagePasswordModeListener(this));
        otpRadio.setOnCheckedChangeListener(new LoginPageOtpModeListener(this));
        switchModeText.setOnClickListener(new LoginPageSubmitListener(this));
        loginInput.addTextChangedListener(new LoginPageOtpWatcher(this));

        // The toolbar's progress view is registered with BaseActivity and later given to
        // CachedApiService, so request progress shows in the toolbar.
        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        progressLayout = toolbarController.progressLayout;
        setProgressViewLayout(progressLayout);
        toolbarController.setTitle(R.string.signin_title);
        toolbarController.setToolbarListener(new LoginPageFinishListener(this));

        Intent intent=getIntent();
        if (intent!=null && intent.getExtras()!=null) {
            patientLogin=(PatientLogin) intent.getExtras().getSerializable("USERAUTH");
            user = (User) intent.getExtras().getSerializable("USER");
        }

        // In phone mode the SMS phone is shown unless it is blank after trimming, then the result
        // is trimmed. For example, an SMS phone of "  " falls back to getPhone().
        if (patientLogin.getLoginUsingEmail()) {
            mobileNumberInfoLabel.setText(getString(R.string.login_email_or_phone_single_label_Email));
            mobileNumberText.setText(user.getUsername());
        }else {
            mobileNumberInfoLabel.setText(getString(R.string.login_email_or_phone_single_label_Phone));
            mobileNumberText.setText((user.getSmsPhone().trim().length()!=0?user.getSmsPhone():user.getPhone()).trim());
        }

        // The same avatar drawable serves as both the loading and the error image for the
        // organization logo.
        providerIconView.errorResId = R.drawable.vp_hospital_avatar_icon;
        providerIconView.loadingResId = R.drawable.vp_hospital_avatar_icon;
        providerIconView.loadImage(user.getOrganization().getLogo(), 1);
        titleText.setText(user.getOrganization().getName());

    }

    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Static and given the activity, so listeners can trigger a submit without holding a reference
     * to this method's class state.
     */
    public static  void submitLogin(LoginPageWithOtpOrPassword fragment)
    {
        AppUtils.hideKeyboard(fragment);
        // The checks run in order and only the first failure is reported: an empty field in
        // password mode, an empty field in OTP mode, then an OTP length other than 6. For example,
        // "12345" gives the length error. In OTP mode with otpVerified still false, the method
        // returns silently.
        if(fragment.passwordRadio.getChecked() && AppUtils.isEditTextEmpty(fragment.loginInput))
        {
            fragment.loginInput.setValidateResult(false,fragment.getResources().getString(R.string.error_text_Please_enter_the_pAss));
        }
        else if (fragment.otpRadio.getChecked() && AppUtils.isEditTextEmpty(fragment.loginInput)) {
            fragment.loginInput.setValidateResult(false,fragment.getResources().getString(R.string.error_text_Please_enter_the_OTP));
        }else if (fragment.otpRadio.getChecked() && StringUtils.getTextLength(fragment.loginInput)!=6) {
            fragment.loginInput.setValidateResult(false,fragment.getResources().getString(R.string.error_text_otp_length_error));
        }else if (fragment.otpRadio.getChecked() && !fragment.otpVerified) {
            //Do nothing
        } else
        {
            // Cleared before the network call so that a second tap can be rejected while this
            // request is in flight.
            fragment.submitAllowed=false;

            CachedApiService cachedApiService=new CachedApiService(fragment, ApiEndpoints.usersPatientLoginUrl,false,fragment.progressLayout);

            // Names and values are paired by index, so the two arrays must keep the same order and
            // length.
            String [] params = new String[] {
                    "userId",
                    "username",
                    "password",
                    "otp",
                    "deviceId",
                    "appVersion",
                    "deviceName",
                    "deviceType",
                    "organizationId"
            };
            // Only one of password and otp is filled, depending on the checked radio. The other is
            // sent as "". In phone mode the username sent is the trimmed getPhone(), not the SMS
            // phone shown on screen.
            String [] values = new String[] {
                    fragment.user.getId(),
                   (fragment.patientLogin.getLoginUsingEmail()?fragment.user.getUsername():fragment.user.getPhone().trim()),
                    fragment.passwordRadio.getChecked()?StringUtils.getText(fragment.loginInput):"",
                    fragment.otpRadio.getChecked()?StringUtils.getText(fragment.loginInput):"",
                    AppUtils.getFcmIdWithSuffix(fragment),
                    AppUtils.getAppVersionName(fragment),
                    "Android",
                    "1",
                    fragment.user.getOrganization().getId()
            };
            // The response is handled by LoginResponseHandler, which receives this activity.
            cachedApiService.post(params, values, DEFAULT_CODE,new LoginResponseHandler(fragment));
        }
    }


    /**
     * Saves the token both as the user auth token and as the primary token before leaving the
     * screen.
     */
    public final void proceedAfterLogin(String access_token) {
        ContinuousCarePrefs.setUserAuthToken(access_token, LoginPageWithOtpOrPassword.this);
        ContinuousCarePrefs.setPrimaryToken(this, access_token);

        Intent homeIntent=new Intent(LoginPageWithOtpOrPassword.this, ContinuousCareHome.class);

        // A non-empty stored push notification is turned into extras for the home screen.
        if(!ContinuousCarePrefs.getPushNotification(LoginPageWithOtpOrPassword.this).equals(""))
        {
            // Indexes 0 to 3 are read, so the stored value must have at least four comma-separated
            // parts. For example, "A,B,C,D" gives MODULE=A, ID=B, MODEL=C and patientUUID=D.
            String[] params=ContinuousCarePrefs.getPushNotification(LoginPageWithOtpOrPassword.this).split(",");
            homeIntent.putExtra("IS_NOTIFICATION",true);
            homeIntent.putExtra("MODULE",params[0]);
            homeIntent.putExtra("ID",params[1]);
            homeIntent.putExtra("MODEL",params[2]);
            homeIntent.putExtra("patientUUID",params[3]);
            // Cleared after copying, so the notification is forwarded on one login only.
            ContinuousCarePrefs.setPushNotification(LoginPageWithOtpOrPassword.this,"");
        }

        // CLEAR_TOP lets an existing ContinuousCareHome instance in the task come to the front
        // instead of stacking. RESULT_OK is set before finish so the caller receives it.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        setResult(Activity.RESULT_OK);
        startActivity(homeIntent);
        finish();
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_login_with_otp_or_password;
    }

    @Override
    public String getActivityId() {
        return LoginPageWithOtpOrPassword.class.getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the activity started with request code 1988 returns RESULT_OK, this screen reports
        // RESULT_OK to its own caller and closes.
        if (requestCode == 1988) {
            if(resultCode == Activity.RESULT_OK){
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

}
