/*
 * Runs a sign-up screen that collects name, email, password, phone, date of birth, gender, an
 * identification number and uploaded identification files, then posts them to a registration
 * endpoint. onCreate binds the views, fills the gender drop-down from a string array, hands the
 * activity to helper listeners that work on its public fields, and requests the
 * terms-and-conditions endpoint. submitSignUp builds paired name and value arrays and posts them.
 * Its callback maps server field errors onto the inputs, then passes the parsed UserSignup to
 * handleSignUpResponse, which either shows a stored first-name error or opens the login screen. A
 * customer app id from the launching intent is kept in ContinuousCarePrefs and sent as the
 * organization in the phone-availability check.
 */
package com.privonex.health.hppatient.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.account.ui.CountryCodePickerClickListener;
import app.account.ui.DatePickerClickListener;
import app.account.ui.DropDownSelectListener;
import app.account.ui.EmailFocusValidator;
import app.account.ui.MobileTextWatcher;
import app.account.ui.MoreFieldFocusListener;
import app.account.ui.SignUpMoreFieldResponseListener;
import app.account.ui.FeedbackDialogFragment;
import app.account.ui.SignUpTermsResponseListener;
import app.account.ui.SignUpViewCallback;
import app.account.ui.TermsLinkClickListener;
import app.account.ui.TogglePasswordClickListener;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.dropdown.LineDropDownOpenListener;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.checkbox.CompoundCheckBox;
import com.privonex.health.hppatient.customview.dropdown.LineDropDownView;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.edittext.floating_edittext.FloatingMultiLineEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.home.login_flow.LoginPageWithSingleField;
import com.privonex.health.hppatient.home.models.signup_models.UserSignup;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.models.DropDownModel;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContinuousCareSignUpMoreField extends BaseActivity {

    public CompoundCheckBox termsPrivacyCheckBox;
    public LinkTypeText privacyPolicyText;
    public RipplesButton signUpButton;
    public FloatingMultiLineEditTextExt emailEditText;
    public FloatingEditText passwordEditText, mobileEditText, firstNameEditText, lastNameEditText, phoneCodeEditText, dobEditText;
    public LinkTypeText termsLinkText;
    public RelativeLayout dobLayout, reloverLayout, termsNoteLayout;
    public LineDropDownView genderDropDown;
    public ImageView showPasswordImage;
    public TextViewBase termsNoteText;
    public FileUploadView fileUploadView;
    public FloatingMultiLineEditTextExt identifierEditText;
    public String genderCode;
    /**
     * canSubmit is set back to true in each live and error response path of the registration post.
     */
    public boolean busy = false;
    public boolean canSubmit = true;
    /**
     * Comma-joined ids of the current attachments, sent as identificationResourceId, or "0" when
     * empty.
     */
    public String attachmentIds = "";
    public String downloadUrl = "";
    public SmallTextView infoTextView;
    public View progressView;
    public String intentId = "";
    public String pendingText = null;
    public static final int DEFAULT_MODE = 0;
    public String notes = "";
    public boolean termsAvailable = false;

    /**
     * Server message for the firstName field, saved while error responses are parsed and shown
     * later by handleSignUpResponse only when the status is false.
     */
    public String firstNameError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContinuousCarePrefs.setIdentification(this,2);
        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbarController.setTitle(R.string.login_signup_button_create_account);
        progressView = toolbarController.progressLayout;
        setProgressViewLayout(progressView);
        toolbarController.setToolbarListener(new SignUpViewCallback(this));
        Intent intentLogin = getIntent();
        // Clears the stored customer app id first, so an id from an earlier launch does not carry
        // over when this intent has none.
        ContinuousCarePrefs.setCustomerAppId("",getApplicationContext());
        if (intentLogin!=null&&intentLogin.getExtras()!=null){
            // getString returns "" when the extras lack "id", so the equals call on the next
            // line always has a value.
            intentId=intentLogin.getExtras().getString("id", "");
            if (!intentId.equals("")){
                ContinuousCarePrefs.setCustomerAppId(intentId,getApplicationContext());
            }
        }

        termsPrivacyCheckBox = findViewById(R.id.terms_privacy_policy_checkbox);
        privacyPolicyText = findViewById(R.id.textViewPrivacyPolicy);
        signUpButton = findViewById(R.id.signUpButton);
        emailEditText = findViewById(R.id.txtEmail);
        phoneCodeEditText = findViewById(R.id.editTextPhoneCode);
        passwordEditText = findViewById(R.id.txtPassword);
        mobileEditText = findViewById(R.id.txtMobile);
        firstNameEditText = findViewById(R.id.txtFirstName);
        lastNameEditText = findViewById(R.id.txtLastName);
        termsLinkText = findViewById(R.id.txtTermsLink);
        dobEditText = findViewById(R.id.txtDoB);
        dobLayout = findViewById(R.id.timeTopLayoutDoB);
        genderDropDown = findViewById(R.id.dropdownGender);
        reloverLayout = findViewById(R.id.reloverLay);
        showPasswordImage = findViewById(R.id.showPasswordImageView);
        termsNoteLayout = findViewById(R.id.layTermsNote);
        termsNoteText = findViewById(R.id.txtTermsNote);
        fileUploadView = findViewById(R.id.fileUploadView);
        identifierEditText = findViewById(R.id.editTextIdentifier);
        LineDropDownView spinner = genderDropDown;
        ArrayList<DropDownModel> arrayList = new ArrayList<DropDownModel>();
        // Each entry is "label,code"
        String[] in_gender_code = getResources().getStringArray(R.array.gender_code);
        // The first entry gives the default code and label. Any entry with an empty label
        // overrides it in the loop below, and the last such entry wins. For example, with {"A,1",
        // ",2"} genderCode ends as "2" and the drop-down text is empty.
        genderCode = in_gender_code[0].split(",")[1];
        genderDropDown.setText(in_gender_code[0].split(",")[0]);
        for (int i = 0; i < in_gender_code.length; i++) {
            DropDownModel model = new DropDownModel();
            model.setObject(in_gender_code[i].split(",")[1]);
            model.setText(in_gender_code[i].split(",")[0]);
            if ("".equalsIgnoreCase(in_gender_code[i].split(",")[0])) {
                genderCode = in_gender_code[i].split(",")[1];
                genderDropDown.setText(in_gender_code[i].split(",")[0]);
            }
            arrayList.add(model);

        }
        DropDownSelectListener listener = new DropDownSelectListener(this, spinner);
        if (arrayList.size() > 0) {
            // The open listener gets the full model list, and the select listener gets the same
            // drop-down, to handle a chosen item.
            spinner.touchArea.setOnClickListener(new LineDropDownOpenListener(spinner, this, arrayList, listener));

        }

        // The stored code keeps its leading character here, and both submitSignUp and
        // validatePhoneNumber drop that character with substring(1).
        phoneCodeEditText.setText(AppUtils.getCountryCode(this).trim());
        infoTextView = findViewById(R.id.info_avoid_zero);
        infoTextView.setTextColor(getResources().getColor(R.color.app_label_color));

        reloverLayout.setOnClickListener(new CountryCodePickerClickListener(this));
        showPasswordImage.setOnClickListener(new TogglePasswordClickListener(this));
        dobLayout.setOnClickListener(new DatePickerClickListener(this));
        signUpButton.setOnClickListener(new FeedbackDialogFragment(this));
        mobileEditText.setOnFocusChangeListener(new MoreFieldFocusListener(this));
        mobileEditText.addTextChangedListener(new MobileTextWatcher(this));
        emailEditText.setOnFocusChangeListener(new EmailFocusValidator(this));
        privacyPolicyText.setOnClickListener(new TermsLinkClickListener(this));
        final CachedApiService apiService = new CachedApiService(this, ApiEndpoints.termsAndConditionsUrl, false, progressView);
        // DEFAULT_MODE is passed as the load mode, and the terms response is handled by
        // SignUpTermsResponseListener with this activity.
        apiService.load(false, DEFAULT_MODE, new SignUpTermsResponseListener(this));
    }

    /**
     * Reads every input at call time, so the fields must already hold their final values. The post
     * is asynchronous, and its outcome arrives in the callback below.
     */
    public final void submitSignUp() {
        // Ids are joined with a trailing comma, and downloadUrl keeps only the last attachment's
        // URL. attachmentIds is rebuilt from the current attachments on each call.
        attachmentIds = "";
        for(AttachImageModel imageModel: fileUploadView.getAttachImages()){
            attachmentIds = attachmentIds + imageModel.getAttachmentId() +",";
            downloadUrl = imageModel.getDownloadURL();
        }

        // The joined string is passed through StringUtils.substringBetween with 1 and 0 only when
        // it is non-empty.
        if(attachmentIds.length()!=0){
            attachmentIds = StringUtils.substringBetween(attachmentIds,1,0);
        }
        // With no ids, any earlier download URL is cleared so no image URL is sent alone. A result
        // of exactly "1" is emptied instead.
        if(attachmentIds.length()==0){
            downloadUrl ="";
        }else if (attachmentIds.equals("1")){
            attachmentIds="";
        }

        // The analytics event records the trimmed email as the username property.
        AnalyticsHelper.EventPayload event = trackWithProperties(AnalyticsEvent.EVENT_SIGN_UP_BUTTON_CLICKED);
        String email = emailEditText.getText().toString().trim();
        event.properties.put("username", email);
        int crmCampaignId = AnalyticsHelper.defaultValue;

        final CachedApiService apiService = new CachedApiService(this, ApiEndpoints.registerV2Url, false, progressView);

        // Names and values are matched by position, with 14 of each, so an entry added to one
        // array must be added to the other at the same index.
        String[] parameterNames =
                {"firstName", "lastName", "username", "password", "dob",
                        "gender", "deviceType", "deviceId", "phone",
                        "phoneCallingCode","appVersion","identificationNumber","identificationImage","identificationResourceId"};

        String dob = "";
        // The displayed date is parsed with the app locale and re-written in English digits. For
        // example, "05 Mar 1990" becomes "05-03-1990".
        if (!AppUtils.isEditTextEmpty(dobEditText)) {
            String dobString = StringUtils.getText(dobEditText);
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", AppUtils.currentLocale);
            try {
                Date dateObj = null;

                try {
                    dateObj = formatter.parse(dobString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                SimpleDateFormat simpe = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                // If parsing failed, dateObj is null and format throws. The outer catch handles
                // that, and dob stays "".
                dob = simpe.format(dateObj);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
       String deviceId = ApiEndpoints.emptyValue;

        // The deviceId slot gets the FCM id with suffix, and deviceType is fixed at "1". The
        // calling code loses its first character, so "+971" is sent as "971".
        String[] parameterValues = {StringUtils.getText(firstNameEditText), StringUtils.getText(lastNameEditText), emailEditText.getText().toString().trim(),
                StringUtils.getText(passwordEditText), dob, genderCode,
                "1", AppUtils.getFcmIdWithSuffix(this), StringUtils.getText(mobileEditText),
                phoneCodeEditText.getText().toString().trim().substring(1),AppUtils.getAppVersionName(this),identifierEditText.getText().toString(),downloadUrl,(attachmentIds.length()==0 ?"0":attachmentIds)};
        apiService.handlingError = true;
        apiService.post(parameterNames, parameterValues, 0, new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String response) {

            }

            @Override
            public void responseFromLive(String response) {
                // Re-enables submission before any parsing, so a parse failure still leaves the
                // form usable.
                canSubmit = true;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("status")) {
                        boolean flag = jsonObject.optBoolean("status");
                        if (!flag) {
                            if(jsonObject.has("err")){
                                JSONObject jsonErr = jsonObject.optJSONObject("err");
                                // When "err" is a plain string, it is shown as a toast and the
                                // method returns, so the UserSignup parse below never runs.
                                if(jsonErr==null){
                                    AppUtils.showCustomToast(ContinuousCareSignUpMoreField.this, jsonObject.optString("err"), Toast.LENGTH_SHORT);
                                    return;
                                }else{
                                    // Each entry in "errors" is routed by its "field" value.
                                    // firstName messages are only stored here and applied in
                                    // handleSignUpResponse, and unmatched fields fall through to a
                                    // toast.
                                    if(jsonErr.has("errors")){
                                        JSONArray errorsArray = jsonErr.optJSONArray("errors");
                                        for(int j=0;j<errorsArray.length();j++){
                                            JSONObject errObject = errorsArray.getJSONObject(j);
                                            if("firstName".equalsIgnoreCase(errObject.optString("field"))){
                                                firstNameError = errObject.optString("message");
                                            }else if("username".equalsIgnoreCase(errObject.optString("field"))){
                                                emailEditText.setError(errObject.optString("message"));
                                            }else if("password".equalsIgnoreCase(errObject.optString("field"))){
                                                passwordEditText.setValidateResult(false, errObject.optString("message"));
                                            }else if("firstName".equalsIgnoreCase(errObject.optString("field"))){
                                                firstNameEditText.setValidateResult(false, errObject.optString("message"));
                                            }else if("lastName".equalsIgnoreCase(errObject.optString("field"))){
                                                lastNameEditText.setValidateResult(false, errObject.optString("message"));
                                            }else{
                                                AppUtils.showCustomToast(ContinuousCareSignUpMoreField.this, errObject.optString("message"), Toast.LENGTH_SHORT);
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, and the typed parse below still runs.
                    e.printStackTrace();
                }
                try {
                    // The same response body is read again as a UserSignup, and an IOException
                    // leaves the screen unchanged.
                    final UserSignup result = AppController.getObjectMapper().readValue(response, UserSignup.class);
                    canSubmit = true;
                    handleSignUpResponse(result);
                } catch (IOException exception) {
                    exception.printStackTrace();

                }
            }

            @Override
            public void responseFromLiveError(String response) {
                // Transport errors only re-enable submission, with no message shown here.
                canSubmit = true;
            }
        });


    }

    public final void handleSignUpResponse(UserSignup result) {
        // On failure only the first-name message is applied here, since the other field errors
        // were already set in the callback.
        if (!result.getStatus()) {
            if(firstNameError!=null && !firstNameError.trim().isEmpty()){
                firstNameEditText.setValidateResult(false, firstNameError);
            }
        } else {
            AppUtils.showCustomToast(ContinuousCareSignUpMoreField.this, getResources().getString(R.string.Account_created_successfully), Toast.LENGTH_SHORT);

            // finishAffinity closes this task's activities below this one before the login screen
            // opens, so Back does not return to sign-up.
            finishAffinity();
            finish();
            Intent intent=new Intent(ContinuousCareSignUpMoreField.this,LoginPageWithSingleField.class);
            startActivity(intent);
        }
    }


    public void validatePhoneNumber() {
        // An empty field is skipped entirely, with no error and no server call.
        if (!AppUtils.isEditTextEmpty(mobileEditText)) {
            String mobile = mobileEditText.getText().toString().trim();
            boolean result = AppUtils.isValidPhoneNumber(mobile);
            if (!result) {
                mobileEditText.setValidateResult(false, ContinuousCareSignUpMoreField.this.getString(R.string.error_text_mobile_error_length));
                infoTextView.setVisibility(View.INVISIBLE);
            } else {
                // The success state is set only if the field is already marked valid. In either
                // case the availability request below still goes out.
                if (mobileEditText.valid) {
                    mobileEditText.setValidateResult(true, "");
                    infoTextView.setVisibility(View.VISIBLE);
                }
                String customerAppId="";
                // "-1" is sent as organizationId when no customer app id is stored.
                if(!ContinuousCarePrefs.getCustomerAppId(this).equals("")){
                    customerAppId = ContinuousCarePrefs.getCustomerAppId(this);
                }else{
                    customerAppId="-1";
                }
                // For example, mobile "501234567", id "-1" and code "+971" append
                // "501234567&organizationId=-1&phoneCallingCode=971" to the endpoint.
                String url=ApiEndpoints.phoneAvailableUrl+mobileEditText.getText().toString().trim()+"&organizationId="+customerAppId+"&phoneCallingCode="+phoneCodeEditText.getText().toString().trim().substring(1);
                final CachedApiService apiService = new CachedApiService(this, url , false, progressView);
                apiService.handlingError = true;
                apiService.load(false, DEFAULT_MODE, new SignUpMoreFieldResponseListener(this));

            }
        }
    }


    public final void confirmExit() {
        // During an upload the user must confirm before leaving. The negative choice keeps the
        // screen open.
        if (fileUploadView.isUploading()) {
            fileUploadView.showConfirmDialog(this, new FileUploadView.FileUploadListener() {
                @Override
                public void positiveClicked() {
                    finish();
                }

                @Override
                public void negativeClicked() {

                }
            });

        } else {
            finish();
        }
    }

    @Override
    public String getActivityId() {
        return "ContinuousCareSignUpMoreField";
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_cc_signup_more_field;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards picker results so chosen files reach the upload view.
        fileUploadView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the id from the launching intent each time the screen returns to the
        // foreground, so the stored value matches this screen again.
        if(!intentId.equals("")){
            ContinuousCarePrefs.setCustomerAppId(intentId,getApplicationContext());
        }
    }
}
