/*
 * Lets a user confirm a one-time code sent to their mobile number or email, set a password, and
 * post both to the account-claim endpoint. onCreate binds the views and attaches listener objects
 * that are built with this activity and work through its public fields. It then fills the header,
 * contact line and agreement links from the PatientLogin and User in the intent extras. The static
 * validateInputs runs against an activity instance. It marks the first failing field, asks for
 * agreement to the terms in a dialog, or sends the request. When onLoginSuccess is called with a
 * token, it stores the token and opens the home screen.
 */
package com.privonex.health.hppatient.home.login_flow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import app.consultation.dialog.FourViewDialog;
import app.login.callbacks.ConfirmPasswordVisibilityListener;
import app.login.callbacks.CreatePasswordDialogListener;
import app.login.callbacks.CreatePasswordFocusListener;
import app.login.callbacks.CreatePasswordResponseListener;
import app.login.callbacks.CreatePasswordSubmitClickListener;
import app.login.callbacks.PasswordDialogListener;
import app.login.callbacks.PasswordLengthFocusListener;
import app.login.callbacks.PasswordTextWatcher;
import app.login.callbacks.PasswordVisibilityListener;
import app.login.callbacks.ResendOtpClickListener;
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
import com.privonex.health.hppatient.customview.checkbox.CompoundCheckBox;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.home.login_flow.models.PatientLogin;
import com.privonex.health.hppatient.home.models.signup_models.User;

public class CreatePasswordWithOtp extends BaseActivity {

    /**
     * Fields are public so the listener classes built with this activity in onCreate can read them
     * and change them.
     */
    public FloatingEditText otpEditText, newPasswordEditText, confirmPasswordEditText;
    public RipplesButton submitButton;
    public PatientLogin patientLogin;
    public User user;
    /**
     * validateInputs clears this right before it builds the claim request, so the flag is down
     * while that post is pending.
     */
    public boolean submitAllowed = true;
    public boolean loading = false;
    public boolean otpSent = false;
    /**
     * While this is false, validateInputs goes no further than the OTP length check and shows no
     * message. Nothing in this class sets it.
     */
    public boolean otpVerified = false;
    public View progressView;
    public Typeface appTypeface;
    public SmallTextView subtitleText;
    public ImageView showNewPasswordIcon, showConfirmPasswordIcon;
    public MediumTextViewSecondary titleText, mobileNumText;
    public TextViewBase resendOtpText, agreementText;
    public CachedImageView logoImage;
    public CompoundCheckBox agreeCheckBox;
    /**
     * Assigned once in the static initializer below, always to 0.
     */
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public String getActivityId() {
        return "CreatePasswordWithOtp";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_create_password_with_otporpass;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The font path comes from a string resource. The loaded typeface is kept in a public
        // field for other code to use.
        appTypeface = Typeface.createFromAsset(this.getAssets(), getString(R.string.app_font_path));
        agreeCheckBox = findViewById(R.id.checkBoxAgree);

        titleText = findViewById(R.id.inFoTextTitle);
        logoImage = findViewById(R.id.imageViewProviderIcon);
        otpEditText = findViewById(R.id.editTextPasswordOtp);
        subtitleText = findViewById(R.id.viewTextSub2);
        submitButton = findViewById(R.id.signinSubmit);
        mobileNumText = findViewById(R.id.viewTextMobileNum);
        resendOtpText = findViewById(R.id.viewTextInfoResendOtp);
        newPasswordEditText = findViewById(R.id.editTextCreatePassword);
        confirmPasswordEditText = findViewById(R.id.editTextConfirmPassword);
        showNewPasswordIcon = findViewById(R.id.showPasswordCreateImageView);
        showConfirmPasswordIcon = findViewById(R.id.showPasswordConfirmImageView);
        agreementText = findViewById(R.id.viewTextAgree);

        // The OTP field comes first in the form, so the keyboard opens on it.
        otpEditText.showKeyboard();

        submitButton.setOnClickListener(new CreatePasswordSubmitClickListener(this));
        resendOtpText.setOnClickListener(new ResendOtpClickListener(this));

        showNewPasswordIcon.setOnClickListener(new ConfirmPasswordVisibilityListener(this));
        showConfirmPasswordIcon.setOnClickListener(new PasswordVisibilityListener(this));


        otpEditText.setOnFocusChangeListener(new CreatePasswordFocusListener(this));
        newPasswordEditText.setOnFocusChangeListener(new PasswordLengthFocusListener(this));
        otpEditText.addTextChangedListener(new PasswordTextWatcher(this));

        // The toolbar owns the progress layout. It is registered with the base class and kept in
        // progressView, which validateInputs hands to the request service.
        ToolbarController toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        progressView = toolbar.progressLayout;
        setProgressViewLayout(progressView);
        toolbar.setTitle(R.string.signin_Create_a_Password);
        toolbar.setToolbarListener(new CreatePasswordDialogListener(this));

        // The keys USERAUTH and USER must match the ones used by the screen that starts this
        // activity. Every later use of patientLogin and user depends on them.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            patientLogin = (PatientLogin) intent.getExtras().getSerializable("USERAUTH");
            user = (User) intent.getExtras().getSerializable("USER");
        }

        // If Login by email is allowed
        if (patientLogin.getLoginUsingEmail()) {
            mobileNumText.setText(user.getUsername());
            subtitleText.setText(getString(R.string.signup_confirm_your_mobile_number_email));

        } else {

            subtitleText.setText(getString(R.string.signup_confirm_your_mobile_number_mobile));
            // The SMS phone is used when its trimmed form is non-empty. For example, an SMS phone
            // of "  " trims to length 0, so getPhone() is shown instead. The chosen number is
            // trimmed only for display.
            String phoneNumber = user.getSmsPhone().trim().length() != 0 ? user.getSmsPhone() : user.getPhone();
            mobileNumText.setText(phoneNumber.trim());
        }


        // Builds HTML with the first string in grey, a space, then the second in blue. setHtmlText
        // renders it on the resend view, and the whole view is the click target set above.
        StringBuilder orString = new StringBuilder();
        orString.append("<font color=#5a5a5a>")
                .append(getString(R.string.signup_dont_resv_onr_1))
                .append("</font>")
                .append(" ")
                .append("<font color=#03A9F4>")
                .append(getString(R.string.signup_dont_resv_onr_2))
                .append("</font>");
        AppUtils.setHtmlText(resendOtpText, orString.toString());

        // TextUtils.replace swaps the literal tokens %1$s and %2$s for the two clickable spans and
        // keeps their spans in the result. The privacy link is the terms URL with #privacy-policy
        // appended.
        SpannableString html = new SpannableString(
                TextUtils.replace(getString(R.string.login_agreement_statement),
                        new String[]{"%1$s", "%2$s"},
                        new SpannableString[]{
                                createLinkSpan(getString(R.string.terms_and_conditions), user.getOrganization().getTerms()),
                                createLinkSpan(getString(R.string.privacy_policy), user.getOrganization().getTerms() + "#privacy-policy"),
                        }
                )
        );
        agreementText.setText(html);
        // Without LinkMovementMethod, taps on the ClickableSpans would never reach their onClick.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // Fallback drawables are set before the load starts. The organization name and logo both
        // come from the User's organization.
        logoImage.errorResId = R.drawable.cc_login_hospital_avatar_icon;
        logoImage.loadingResId = R.drawable.loading;
        logoImage.loadImage(user.getOrganization().getLogo(), 1);
        titleText.setText(user.getOrganization().getName());


    }

    /**
     * Stores the token under both the auth-token and primary-token keys before analytics reads the
     * shared preferences. The home screen is started before this screen finishes with RESULT_OK.
     */
    public final void onLoginSuccess(String token) {
        ContinuousCarePrefs.setUserAuthToken(token, this);
        ContinuousCarePrefs.setPrimaryToken(this, token);

        setUpUserDetailsForAnalyticsFromSharedPreference();
        track(AnalyticsEvent.EVENT_LOGIN);

        Intent intent = new Intent(this, ContinuousCareHome.class);
        startActivity(intent);
        // RESULT_OK is set before finish, so the screen that started this one receives it.
        setResult(Activity.RESULT_OK);
        finish();

    }

    /**
     * Checks run in a fixed order and stop at the first failure, so at most one field shows an
     * error per call. For example, an OTP of "12345" fails the length check, and the password
     * fields and checkbox are never looked at.
     */
    public static void validateInputs(final CreatePasswordWithOtp activity) {
        if (AppUtils.isEditTextEmpty(activity.otpEditText)) {
            activity.otpEditText.setValidateResult(false, activity.getResources().getString(R.string.error_text_Please_enter_the_OTP));
        } else if (StringUtils.getTextLength(activity.otpEditText) != 6) {
            activity.otpEditText.setValidateResult(false, activity.getResources().getString(R.string.error_text_otp_length_error));
        } else if (!activity.otpVerified) {
            return;
        } else if (AppUtils.isEditTextEmpty(activity.newPasswordEditText)) {
            activity.newPasswordEditText.setValidateResult(false, activity.getResources().getString(R.string.error_text_new_assword));
        } else if (AppUtils.isEditTextEmpty(activity.confirmPasswordEditText)) {
            activity.confirmPasswordEditText.setValidateResult(false, activity.getResources().getString(R.string.error_text_retype_new_password));
        } else if (activity.newPasswordEditText.toString().trim().length() < 8) {
            activity.newPasswordEditText.setValidateResult(false, activity.getResources().getString(R.string.error_Password_must_be_minimum_8));
        } else if (!activity.confirmPasswordEditText.toString().trim().equals(activity.newPasswordEditText.toString().trim())) {
            activity.confirmPasswordEditText.setValidateResult(false, activity.getResources().getString(R.string.error_text_new_password_do_not_match));
        } else if (!activity.agreeCheckBox.isChecked()) {
            // The order is title, description, negative button, positive button. FourViewDialog
            // reads each string by position.
            String[] values = new String[]{activity.getString(R.string.terms_and_condition_dialog_title),
                    activity.getString(R.string.terms_and_condition_dialog_desc),
                    activity.getString(R.string.terms_and_condition_dialog_button_negative),
                    activity.getString(R.string.terms_and_condition_dialog_button_positive),
            };
            // Each colour pairs by index with the string at the same position in values.
            int[] colorIds = new int[]{AppUtils.getColor(activity, R.color.app_label_color),
                    AppUtils.getColor(activity, R.color.app_label_color_secondary),
                    AppUtils.getColor(activity, R.color.app_label_color),
                    AppUtils.getColor(activity, R.color.app_label_color)};

            FourViewDialog dialog = new FourViewDialog(activity, values, colorIds, new PasswordDialogListener(activity));

            Window dialogWindow = dialog.getWindow();

            // The dialog window gets a transparent background before it is shown.
            StringUtils.showDialog(Color.TRANSPARENT, dialogWindow, dialog);
        } else {
            activity.submitAllowed = false;
            CachedApiService patientClaimAccountService = new CachedApiService(activity,
                    ApiEndpoints.patientClaimAccountUrl, false, activity.progressView);


            // params and values are parallel arrays. values[i] is sent under the name params[i],
            // so any added, removed or reordered key needs the same change in values.
            String[] params = new String[]{
                    "userId",
                    "username",
                    "otp",
                    "password",
                    "confirmPassword",
                    "deviceId",
                    "appVersion",
                    "deviceName",
                    "deviceType",
                    "organizationId",

            };
            String defaultValue = ApiEndpoints.emptyValue;
            String[] values = new String[]{
                    activity.user.getId(),

                    activity.patientLogin.getLoginUsingEmail() ? activity.user.getUsername() : activity.user.getPhone().trim(),
                    StringUtils.getText(activity.otpEditText),
                    StringUtils.getText(activity.newPasswordEditText),
                    StringUtils.getText(activity.confirmPasswordEditText),
                    AppUtils.getFcmIdWithSuffix(activity),
                    AppUtils.getAppVersionName(activity),
                    "Android",
                    "1",
                    activity.user.getOrganization().getId(),
            };


            int params_size = params.length;
            for (int i = 0; i < params_size; i++) {
            }

            // CreatePasswordResponseListener receives the server reply for this post. The third
            // argument 0 is passed through as given.
            patientClaimAccountService.post(params, values, 0, new CreatePasswordResponseListener(activity));

        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns text in the link colour that is clickable across its whole length. A tap opens url
     * in the browser.
     */
    public final SpannableString createLinkSpan(String text, final String url) {
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(AppUtils.getColor(this, R.color.link_type_textview)), 0, s.length(), 0);
        ClickableSpan linkSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppUtils.openUrlInBrowser(CreatePasswordWithOtp.this, url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        s.setSpan(linkSpan, 0, s.length(), 0);
        return s;
    }

    /**
     * Finishing without setResult leaves the caller with the default RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
