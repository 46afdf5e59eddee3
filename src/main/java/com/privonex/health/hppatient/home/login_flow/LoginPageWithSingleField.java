/*
 * First login screen, where the user types an email address or phone number. onCreate writes a
 * default contact number to the "CONTINUOUSCARE" preferences. It asks for data-sharing consent if
 * none is stored, or checks the phone-state permission otherwise. It may show a session-expired or
 * password-changed dialog, based on the int extra "1", and picks the progress view by product
 * flavor. The static submitLogin validates the entry, records an analytics event and posts the
 * username to the patient validation endpoint, whose reply goes to LoginSuccessHandler. onResume
 * skips this screen and opens the home screen when an auth token is already stored.
 */
package com.privonex.health.hppatient.home.login_flow;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.consultation.dialog.FourViewDialog;
import app.login.callbacks.LoginSingleFieldSubmitClickListener;
import app.health.patient.core.home.login.SingleFieldEditorActionListener;
import app.login.callbacks.ValidateClickListener;
import app.login.callbacks.ShowEmergencyInfoClickListener;
import app.login.callbacks.LanguagePopupClickListener;
import app.login.callbacks.LoginSuccessHandler;
import app.login.callbacks.SingleFieldFinishListener;
import app.login.callbacks.SingleFieldDialogListener;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.config.ApiEndpoints;
import app.net.upload.ApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.imageview.ImageViewBase;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.home.ContinuousCareHome;

public class LoginPageWithSingleField extends BaseActivity {

    public FloatingEditText emailOrPhoneField;
    public TextViewBase signupButton,emergencyButton;
    public RipplesButton loginButton;
    /**
     * Starts at 0 and is not read or changed in this class.
     */
    public Integer languageView=0;
    public View progressLayout;
    public ToolbarController toolbarController;
    /**
     * Set to false when a validation request is sent. Nothing in this class sets it back.
     */
    public boolean submitAllowed = true;
    public static final int DEFAULT_CODE = 0;
    public String contactNumber="";
    /**
     * Full-screen progress overlay. It is used as the progress view unless the flavor code is "3".
     */
    public RelativeLayout progressBaseLayout;
    public ImageViewBase languageChangeIcon;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signupButton = findViewById(R.id.signupButton);
        emergencyButton = findViewById(R.id.signupEmergency);
        progressBaseLayout = findViewById(R.id.progressBase);
        // Removes any click listener from the overlay. It stays hidden until submitLogin shows it.
        progressBaseLayout.setOnClickListener(null);
        progressBaseLayout.setVisibility(View.GONE);
        // Written to "CONTACTS" on every onCreate, overwriting any value stored earlier.
        contactNumber="08000000000"; //default value

        SharedPreferences pref = getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("CONTACTS",contactNumber);
        editor.apply();


        languageChangeIcon=findViewById(R.id.iconLanguageChange);
        languageChangeIcon.setVisibility(View.GONE);


        // A missing key counts as no consent, so a first launch always shows the consent dialog
        // instead of the permission check.
        Boolean consent = Boolean.valueOf(getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE)
                .getBoolean("PATIENT_CONSENT_FOR_DATA_SHARING", false));
        if(!consent){
            patientDataConsentRequestDialog(this);
        }else {
            checkManifestPermition(android.Manifest.permission.READ_PHONE_STATE);
        }


        emailOrPhoneField=findViewById(R.id.editTextEmailIdOrPhone);

        loginButton=findViewById(R.id.loginButton);

        loginButton.setOnClickListener(new LoginSingleFieldSubmitClickListener(this));
        emailOrPhoneField.setOnEditorActionListener(new SingleFieldEditorActionListener(this));
        signupButton.setOnClickListener(new ValidateClickListener(this));
        emergencyButton.setOnClickListener(new ShowEmergencyInfoClickListener(this));
        languageChangeIcon.setOnClickListener(new LanguagePopupClickListener(this));

        Intent i = getIntent();
        // 1900: session expired, 1901: password changed
        int sessionMessageType=i.getIntExtra("1", -1);
        if (sessionMessageType==1900 || sessionMessageType==1901) {
            String[] texts = null;
            if (sessionMessageType==1900) {
                texts = new String[]{getString(R.string.session_expired_dialog_title), getString(R.string.session_expired_dialog_desc), getString(R.string.session_expired_dialog_button_negative), getString(R.string.session_expired_dialog_button_positive)};
            }else if (sessionMessageType==1901) {
                texts = new String[]{getString(R.string.settings_change_password_dialog_title), getString(R.string.settings_change_password_dialog_dialog), getString(R.string.settings_change_password_dialog_button_negative), getString(R.string.settings_change_password_dialog_button_positive)};
            }
            // The four colors line up with the four texts. The description uses the secondary
            // label color and the rest use the primary one.
            int[] colors = new int[]{AppUtils.getColor(LoginPageWithSingleField.this, R.color.app_label_color), AppUtils.getColor(LoginPageWithSingleField.this, R.color.app_label_color_secondary), AppUtils.getColor(LoginPageWithSingleField.this, R.color.app_label_color), AppUtils.getColor(LoginPageWithSingleField.this, R.color.app_label_color)};
            FourViewDialog dialog = new FourViewDialog(this, texts, colors, new SingleFieldDialogListener(LoginPageWithSingleField.this));
            // A transparent window background lets the dialog's own layout define its visible
            // shape.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // The dialog is shown only while the activity is still alive.
            if (!isDestroyed()) {
                dialog.show();
            }
        }

        String flavorCode = getString(R.string.product_flavor_code_string);
        // Only flavor code "3" gets a toolbar with title, progress view and finish listener. Other
        // flavors use the full-screen overlay for progress.
        if(getString(R.string.product_flavor_code).equalsIgnoreCase("3")) {
            toolbarController = new ToolbarController(this);
            toolbarController.setButtonIcons(0, 0, 0, 0);
            progressLayout = toolbarController.progressLayout;
            toolbarController.setTitle(R.string.signin_title);
            setProgressViewLayout(progressLayout);
            toolbarController.setToolbarListener(new SingleFieldFinishListener(this));
        }else {
            setProgressViewLayout(progressBaseLayout);
        }

    }

    /**
     * Every failed check shows its error on the field, hides the overlay and stops. Only input
     * that passes all checks reaches the network call.
     */
    public static void submitLogin(LoginPageWithSingleField activity){
        if(AppUtils.isEditTextEmpty(activity.emailOrPhoneField)) {
            activity.emailOrPhoneField.setValidateResult(false, activity.getResources().getString(R.string.signup_email_mobile_empty_dialog_det));
            activity.progressBaseLayout.setVisibility(View.GONE);
        }
        else {
            if(AppUtils.isNumeric(activity.emailOrPhoneField.getText().toString().trim())){
                if(!AppUtils.isValidPhoneNumber(activity.emailOrPhoneField.getText().toString())) {
                    activity.emailOrPhoneField.setValidateResult(false, activity.getResources().getString(R.string.error_text_pnone_no_error));
                    activity.progressBaseLayout.setVisibility(View.GONE);
                    return;
                }
            }else{
                if(!AppUtils.isValidEmail(activity.emailOrPhoneField.getText().toString().trim())) {
                    activity.emailOrPhoneField.setValidateResult(false, activity.getResources().getString(R.string.error_text_email_error));
                    activity.progressBaseLayout.setVisibility(View.GONE);
                    return;
                }
            }

            int defaultValue = AnalyticsHelper.defaultValue;
            // The login-click analytics event carries the raw, untrimmed text as its "username"
            // property.
            AnalyticsHelper.EventPayload event = activity.trackWithProperties(AnalyticsEvent.EVENT_LOGIN_BUTTON_CLICKED);
            String userName = activity.emailOrPhoneField.getText().toString();
            event.properties.put("username", userName);
            activity.submitAllowed=false;
            // The overlay stays visible until onResume or another path hides it.
            activity.progressBaseLayout.setVisibility(View.VISIBLE);
            String  patientValidationUrl = ApiEndpoints.patientValidationUrl;
            String [] params = new String[] {
                    "username",
                    "appVersion",
                    "deviceName",
                    "deviceType",
                    "organizationId"
            };
            // Values pair with params by index. The organization id is sent as "-1" and the device
            // type as "1".
            String [] values = new String[] {
                    StringUtils.getText(activity.emailOrPhoneField),
                    AppUtils.getAppVersionName(activity),
                    "Android",
                    "1",
                    "-1"
            };
            // getProgressViewLayout returns whichever view onCreate registered, either the toolbar
            // progress view or the overlay.
            ApiService apiService=new ApiService(patientValidationUrl,false, activity.getProgressViewLayout());
            apiService.post(activity,
                    params, values, DEFAULT_CODE,new LoginSuccessHandler(activity));

        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_login_single_field;
    }

    @Override
    public String getActivityId() {
        return LoginPageWithSingleField.class.getSimpleName();
    }

    public void signup(View view) {

    }

    @Override
    public void onResume(){
        super.onResume();
        // Hides the overlay whenever the screen comes back to the front.
        progressBaseLayout.setVisibility(View.GONE);
        // A non-empty stored token means the user is already signed in. Analytics is primed, a
        // login event is tracked, and the home screen opens with this activity's extras forwarded.
        if (ContinuousCarePrefs.getUserAuthToken(LoginPageWithSingleField.this).toString().length()!=0) {
            setUpUserDetailsForAnalyticsFromSharedPreference();
            track(AnalyticsEvent.EVENT_LOGIN);
            Intent homeIntent=new Intent(LoginPageWithSingleField.this, ContinuousCareHome.class);
            if (getIntent().getExtras()!=null) {
                homeIntent.putExtras(getIntent().getExtras());
            }
           startActivity(homeIntent);
           finish();

        }
    }
}
