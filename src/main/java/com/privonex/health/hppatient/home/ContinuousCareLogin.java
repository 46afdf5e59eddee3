/*
 * Login screen. onCreate wires the fields, the sign-up and forgot-password links, and the toolbar
 * to their listeners. validateAndLogin checks the input in a fixed order, marks the first field
 * that fails, and otherwise posts the credentials and device details to the login endpoint.
 * Whenever a session token is stored, onResume calls navigateToHome, which opens
 * ContinuousCareHome with this activity's extras and finishes this screen, so the form is skipped.
 */
package com.privonex.health.hppatient.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.account.ui.LoginEditorActionListener;
import app.account.ui.LoginForgotPasswordClickListener;
import app.account.ui.LoginPermissionClickListener;
import app.account.ui.LoginRegisterClickListener;
import app.account.ui.LoginResponseListener;
import app.account.ui.LoginViewCallback;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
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
import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.customview.textview.SmallTextView;

public class ContinuousCareLogin extends BaseActivity {

    public View toolbarView;
    public FloatingEditText userNameField, passwordField;
    public LinkTypeText signUpText;
    public RipplesButton loginButton;
    public SmallTextView forgotPasswordText;

    @SuppressWarnings("FieldCanBeLocal")
    public static final int UNSET = 0;

    /**
     * Set to false when a login request is sent from validateAndLogin.
     */
    public boolean canSubmit = true;

    public ContinuousCareLogin() {
    }

    @Override
    public String getActivityId() {
        return "ContinuousCareLogin";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_cc_login;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks about READ_PHONE_STATE when the screen opens; the result is not used here.
        checkManifestPermition("android.permission.READ_PHONE_STATE");
        passwordField = findViewById(R.id.editTextPassword);
        userNameField = findViewById(R.id.editTextUserName);
        forgotPasswordText = findViewById(R.id.textViewForgotPass);
        loginButton = findViewById(R.id.loginButton);
        // Login taps go to LoginPermissionClickListener, while the keyboard action on the password
        // field goes to LoginEditorActionListener.
        loginButton.setOnClickListener(new LoginPermissionClickListener(this));
        signUpText = findViewById(R.id.textViewContinuousCareSignUpButton);
        signUpText.setOnClickListener(new LoginRegisterClickListener(this));
        forgotPasswordText.setOnClickListener(new LoginForgotPasswordClickListener(this));
        passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));
        final ToolbarController toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        // The toolbar's progress layout is kept as the loader view for the login request.
        toolbarView = toolbar.progressLayout;
        toolbar.setToolbarListener(new LoginViewCallback(this));
    }

    /**
     * The checks stop at the first failure: empty username, an all-digit username that is not a
     * valid phone number, a non-numeric username that is not a valid email, then an empty
     * password. For example, "12ab" is not numeric, so it must pass the email check.
     */
    public static void validateAndLogin(final ContinuousCareLogin context) {
        if (AppUtils.isEditTextEmpty(context.userNameField)) {
            context.userNameField.setValidateResult(false, context.getResources().getString(R.string.error_text_mandatory_field));

        } else if (AppUtils.isNumeric(context.userNameField.getText().toString().trim()) && !AppUtils.isValidPhoneNumber(context.userNameField.getText().toString())) {
            context.userNameField.setValidateResult(false, context.getResources().getString(R.string.error_text_pnone_no_error));
        } else if (!AppUtils.isNumeric(context.userNameField.getText().toString().trim()) && !AppUtils.isValidEmail(context.userNameField.getText().
                toString().trim())) {
            context.userNameField.setValidateResult(false, context.getResources().getString(R.string.error_text_email_error));
        } else if (AppUtils.isEditTextEmpty(context.passwordField)) {
            context.passwordField.setValidateResult(false, context.getResources().getString(R.string
                    .error_text_password_error_empty));
        } else {

            // Records the submit click for analytics and attaches the raw username to the
            // login-clicked event.
            context.setMixPanelEntry(new String[][]{ {"type", context.getResources().getString(R.string
                    .Clicked_login_submit_button)}});
            final AnalyticsHelper.EventPayload properties = context.trackWithProperties(AnalyticsEvent.EVENT_LOGIN_BUTTON_CLICKED);
            final String userName = context.userNameField.getText().toString();
            properties.properties.put("username", userName);
            boolean isLoader = false;
            // Cleared before the request so that the listeners can tell a submission is already
            // underway.
            context.canSubmit = false;
            // params and values are parallel arrays. They carry the username and password from the
            // fields, the id from getFcmIdWithSuffix, the app version name, the literal Android,
            // and device type "1".
            final String[] params = new String[]{ "username", "password", "deviceId", "appVersion", "deviceName",
                    "deviceType"};
            final CachedApiService apiService = new CachedApiService(context, ApiEndpoints.patientLoginUrl, isLoader, context.toolbarView);
            final String[] values = new String[]{ StringUtils.getText(context.userNameField), StringUtils.getText(context.passwordField),
                    AppUtils.getFcmIdWithSuffix(context), AppUtils.getAppVersionName(context), "Android",
                    "1"};
            final int requestMethod = 0;
            // Sent with request method 0; LoginResponseListener handles the reply.
            apiService.post(params, values, requestMethod, new LoginResponseListener(context));
        }

    }

    public final void navigateToHome() {

        // Analytics user details are loaded from preferences before the login event is tracked.
        setUpUserDetailsForAnalyticsFromSharedPreference();
        track(AnalyticsEvent.EVENT_LOGIN);
        final Intent intent = new Intent(this, ContinuousCareHome.class);
        // Extras from the launching intent are forwarded, so the home screen receives whatever
        // this screen was started with.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onResume() {
            super.onResume();
            // A stored auth token means a session already exists, so the form is skipped on every
            // resume.
            if (ContinuousCarePrefs.getUserAuthToken(this).length() != 0) {
                navigateToHome();
            }
    }
}
