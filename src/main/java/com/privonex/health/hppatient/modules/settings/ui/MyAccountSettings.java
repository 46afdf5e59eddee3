/*
 * Shows and edits the signed-in patient's account settings: e-mail, mobile number, password and
 * account deletion. onCreate binds the views to public fields, gives each button, password field
 * and the toolbar its own listener object built with this activity, fills the country-code
 * drop-down and then calls loadAccountInfo. That method posts the stored auth token to the
 * user-info endpoint and uses only the live reply to set the e-mail text, the pending-change
 * banner, the phone number and which of the reminder or delete layouts shows. onActivityResult
 * reruns the same load, and the two dialog helpers share one four-colour scheme for
 * FourViewDialog.
 */
package com.privonex.health.hppatient.modules.settings.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.account.settings.listeners.CancelEditClickListener;
import app.account.settings.listeners.CancelMobileEditListener;
import app.account.settings.listeners.ChangeEmailClickListener;
import app.account.settings.listeners.ChangePasswordClickListener;
import app.account.settings.listeners.ClearPasswordClickListener;
import app.account.settings.listeners.ConfirmActionDialogListener;
import app.account.settings.listeners.ConfirmDeleteClickListener;
import app.account.settings.listeners.ConfirmPasswordFocusListener;
import app.account.settings.listeners.DeleteAccountClickListener;
import app.account.settings.listeners.EmailChangeClickListener;
import app.account.settings.listeners.EmailVerificationListener;
import app.account.settings.listeners.EmptyFocusListener;
import app.account.settings.listeners.MobileVerifyClickListener;
import app.account.settings.listeners.PasswordFocusListener;
import app.account.settings.listeners.PendingDialogListener;
import app.account.settings.listeners.PhoneDropDownListener;
import app.account.settings.listeners.ResendVerificationClickListener;
import app.account.settings.listeners.ShowEditViewClickListener;
import app.analytics.AnalyticsEvent;
import app.config.ApiEndpoints;
import app.consultation.dialog.FourViewDialog;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.imageview.ImageViewBase;
import com.privonex.health.hppatient.customview.layout.RippleViewLayout3;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.models.DropDownModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views and state sit in public fields, which lets code in other packages, such as the listener
 * classes handed this activity in onCreate, reach them directly.
 */
public class MyAccountSettings extends BaseActivity {

    public MediumTextView emailChangeButton;
    public MediumTextView emailChangeCancelButton;
    public MediumTextView emailChangeSaveButton;
    public LinearLayout emailChangeLayout;
    public TextViewBase emailContentText;
    public FloatingEditText emailContentEditText;
    public TextViewBase mobileNoContentText;
    public LinearLayout mobileNoLabelLayout;
    public DropDownView phoneCodeDropDown;
    public FloatingEditText phoneNoEditText;
    public FloatingEditText oldPasswordEditText, newPasswordEditText, reNewPasswordEditText;
    public LinearLayout mobileNoChangeLayout;
    public MediumTextView mobileNoChangeButton;
    public MediumTextView mobileNoChangeCancelButton;
    public MediumTextView mobileNoChangeSaveButton;
    public RelativeLayout reminderDeleteLayout;
    public RippleViewLayout3 deleteLayout;
    public MediumTextView sendReminderButton;
    public MediumTextView passwordCancelButton, passwordSaveButton;
    public TextViewBase emailUpdatedInfoLabel;
    public View emailUpdatedInfoLayout;
    public ImageViewBase infoIcon;
    public MediumTextView deletedText;
    /**
     * Taken from the toolbar's progress layout in onCreate and passed to CachedApiService by every
     * loadAccountInfo call.
     */
    public View progressView;
    public boolean shouldRefresh = true;

    public ToolbarController toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The findViewById lookups below come after super.onCreate; they only find these ids once
        // a content view holding them has been set.
        super.onCreate(savedInstanceState);
        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbar.setTitle(R.string.account_settings_title_bar_text);
        progressView = toolbar.progressLayout;
        toolbar.setToolbarListener(new EmailVerificationListener(this));
        toolbar.searchStateListener = new PendingDialogListener(this);


        emailContentText = findViewById(R.id.textViewEmailContent);
        emailContentEditText = findViewById(R.id.textViewEmailContentEditText);
        emailChangeButton = findViewById(R.id.textViewEmailChange);
        emailChangeCancelButton = findViewById(R.id.textViewEmailChangeCancel);
        emailChangeSaveButton = findViewById(R.id.textViewEmailChangeSave);
        emailChangeLayout = findViewById(R.id.emailChangeBaseLayout);


        RippleViewLayout3 mobileNoChangeBaseLayout = findViewById(R.id.paperButtonMobileNoBase);
        MediumTextViewSecondary phoneNoLabel = findViewById(R.id.textViewMobileNoLabel);
        mobileNoContentText = findViewById(R.id.textViewMobileNoContent);
        mobileNoLabelLayout = findViewById(R.id.baseRelativeMobileNoLabel);
        phoneCodeDropDown = findViewById(R.id.editTextPhoneCode);
        phoneNoEditText = findViewById(R.id.editTextPhoneNo);


        mobileNoChangeLayout = findViewById(R.id.mobileNoChangeBaseLayout);
        mobileNoChangeButton = findViewById(R.id.textViewMobileNoChange);
        mobileNoChangeCancelButton = findViewById(R.id.mobileNoChangeCancel);
        mobileNoChangeSaveButton = findViewById(R.id.mobileNoChangeSave);

        emailUpdatedInfoLabel = findViewById(R.id.lblEmailUpdatedInfo);
        emailUpdatedInfoLayout = findViewById(R.id.lytEmailUpdatedInfo);

        oldPasswordEditText = findViewById(R.id.editTextOldPassword);
        newPasswordEditText = findViewById(R.id.editTextNewPassword);
        reNewPasswordEditText = findViewById(R.id.editTextRe_NewPassword);
        passwordCancelButton = findViewById(R.id.textViewPasswordCancel);
        passwordSaveButton = findViewById(R.id.textViewPasswordSave);

        infoIcon = findViewById(R.id.imgInfoIcon);
        deletedText = findViewById(R.id.textViewDeleted);

        reminderDeleteLayout = findViewById(R.id.paperReminderDeleteBase);
        deleteLayout = findViewById(R.id.paperDeleteBase);
        sendReminderButton = findViewById(R.id.textViewSend_reminder);

        // Hidden from the start, and nothing in this class shows it again, unlike
        // emailChangeButton, which loadAccountInfo makes visible when a username is returned.
        mobileNoChangeButton.setVisibility(View.GONE);

        emailChangeButton.setOnClickListener(new ChangeEmailClickListener(this));
        emailChangeCancelButton.setOnClickListener(new ShowEditViewClickListener(this));
        emailChangeSaveButton.setOnClickListener(new EmailChangeClickListener(this));
        mobileNoChangeButton.setOnClickListener(new CancelEditClickListener(this));
        mobileNoChangeCancelButton.setOnClickListener(new CancelMobileEditListener(this));
        mobileNoChangeSaveButton.setOnClickListener(new MobileVerifyClickListener(this));
        passwordSaveButton.setOnClickListener(new ChangePasswordClickListener(this));
        passwordCancelButton.setOnClickListener(new ClearPasswordClickListener(this));
        oldPasswordEditText.setOnFocusChangeListener(new EmptyFocusListener(this));
        newPasswordEditText.setOnFocusChangeListener(new PasswordFocusListener(this));
        reNewPasswordEditText.setOnFocusChangeListener(new ConfirmPasswordFocusListener(this));
        infoIcon.setOnClickListener(new DeleteAccountClickListener(this));
        deletedText.setOnClickListener(new ConfirmDeleteClickListener(this));
        sendReminderButton.setOnClickListener(new ResendVerificationClickListener(this));

        // Each country-code string is both the stored object and the shown text of its option, so
        // a picked option carries exactly the resource string, in resource order.
        ArrayList<DropDownModel> dropDownModels = new ArrayList<>();
        String[] childArray = getResources().getStringArray(R.array.CountryCodes);
        for (String c: childArray) {
            DropDownModel child = new DropDownModel();
            child.setObject(c);
            child.setText(c);
            dropDownModels.add(child);
        }
        // The starting text comes from AppUtils.getCountryCode and is set before the options list
        // is attached.
        phoneCodeDropDown.setText(AppUtils.getCountryCode(this));
        phoneCodeDropDown.setOptions(this, dropDownModels, new PhoneDropDownListener(this));

        // Starts the network load for the fields below; the views keep their layout defaults until
        // the live reply arrives.
        loadAccountInfo();
        AppUtils.hideKeyboard(this);

        track(AnalyticsEvent.EVENT_ACCOUNT_SETTINGS_CLICKED);
    }


    /**
     * Sends the auth token to the user-info endpoint and fills the screen from the reply. It is
     * called from onCreate and again from onActivityResult, and each call builds a new
     * CachedApiService, so a reload simply overwrites the same views.
     */
    public void loadAccountInfo() {
        String URL = ApiEndpoints.userInfoUrl;
        CachedApiService devicesApi = new CachedApiService(this, URL,
                false, progressView);
        // The two arrays are paired by index, so the form has one field, "token", holding the
        // stored auth token.
        devicesApi.post(new String[]{"token"}, new String[]{ContinuousCarePrefs.getUserAuthToken(this)}, 1,
                new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String response) {

            }

            @Override
            public void responseFromLive(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply is used only when "status" is present and true; a missing or false
                    // status returns before any view is touched.
                    if (jsonObject.has("status")) {
                        boolean success = jsonObject.optBoolean("status");
                        if (!success) return;
                    } else {
                        return;
                    }
                    // The patient block has its own catch-all, so a bad or missing "deleteAccount"
                    // value still lets the userAuth block below run.
                    try {
                        if(jsonObject.has("patient")) {
                            JSONObject patientObject = jsonObject.getJSONObject("patient");
                            if(patientObject.has("deleteAccount")) {
                                String deleteAccount = patientObject.getString("deleteAccount");
                                // For example "1" shows the reminder layout and hides the delete
                                // layout, while "0" or any other string does the opposite; if the
                                // key is missing neither visibility changes.
                                if (deleteAccount.equalsIgnoreCase("1")) {
                                    reminderDeleteLayout.setVisibility(View.VISIBLE);
                                    deleteLayout.setVisibility(View.GONE);
                                } else {
                                    reminderDeleteLayout.setVisibility(View.GONE);
                                    deleteLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (Exception e) {}
                    try {
                        if(jsonObject.has("userAuth")) {
                            JSONObject userAuthObject = jsonObject.getJSONObject("userAuth");

                            if(userAuthObject.has("user")) {
                                JSONObject userObject = userAuthObject.getJSONObject("user");

                                String username = "";
                                // The e-mail row and its button are shown only when "username" is
                                // present and not null; otherwise both keep their current
                                // visibility and username stays empty.
                                if (AppUtils.hasNonNullKey(userObject, "username")) {
                                    emailContentText.setVisibility(View.VISIBLE);;
                                    emailChangeButton.setVisibility(View.VISIBLE);;
                                    username = userObject.optString("username");

                                    // A blank value such as "  " counts as not set: the grey label
                                    // text and the set-e-mail button caption are used instead of
                                    // the address.
                                    if (username.trim().isEmpty()) {
                                        emailContentText.setText(R.string.account_settings_email_not_set);
                                        emailContentText.setTextColor(AppUtils.getColor(MyAccountSettings.this, R.color.app_small_label_color));
                                        emailChangeButton.setText(getString(R.string.my_account__setings_SET_EMAIL));
                                    } else {
                                        emailContentText.setText(username);
                                        emailContentText.setTextColor(AppUtils.getColor(MyAccountSettings.this, R.color.app_label_black_color));
                                        emailChangeButton.setText(getString(R.string.settings_update_change));
                                    }
                                }


                                // A new e-mail address that differs from the current one is still awaiting confirmation
                                String pendingEmail = "";
                                if (AppUtils.hasNonNullKey(userObject, "changeNewEmail")) {
                                    pendingEmail = userObject.optString("changeNewEmail");
                                }

                                if (pendingEmail.length() == 0 || pendingEmail.equalsIgnoreCase("null")) {
                                    emailUpdatedInfoLayout.setVisibility(View.GONE);
                                } else if (!pendingEmail.equalsIgnoreCase(username)) {
                                    emailUpdatedInfoLayout.setVisibility(View.VISIBLE);
                                    emailUpdatedInfoLabel.setText(buildEmailChangeInfo(MyAccountSettings.this, pendingEmail));
                                } else {
                                    emailUpdatedInfoLayout.setVisibility(View.GONE);
                                }

                                String callingCode = "";
                                if (AppUtils.hasNonNullKey(userObject, "phoneCallingCode")) {
                                    callingCode = userObject.optString("phoneCallingCode");
                                }

                                if (AppUtils.hasNonNullKey(userObject, "phone")) {
                                    String mobileNo = userObject.optString("phone");
                                    // The calling code is joined with no separator, so "+91" and
                                    // "9876543210" display as "+919876543210"; a missing code
                                    // leaves just the number, and a missing phone leaves the old
                                    // text.
                                    mobileNoContentText.setText(callingCode + mobileNo);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Thrown when "userAuth" or "user" exists but is not an object; every view
                        // not yet set in this block keeps its previous contents.
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFromLiveError(String response) {

            }
        });
    }

    /**
     * Message and colour arrays are matched by index, four slots each. Both button callbacks are
     * empty, so the dialog only informs and starts no further action.
     */
    public void showEmailChangeDialog() {
        String message[] = new String[4];
        message[0] = getResources().getString(R.string.settings_email_change_title);
        message[1] = getResources().getString(R.string.settings_email_change_Desc);
        message[2] = "";
        message[3] = getResources().getString(R.string.settings_email_change_success_Ok);

        int[] textColors = new int[4];
        textColors[0] = getResources().getColor(R.color.app_label_color);
        textColors[1] = getResources().getColor(R.color.app_label_color_secondary);
        textColors[2] = getResources().getColor(R.color.app_label_color);
        textColors[3] = getResources().getColor(R.color.app_label_color);

        FourViewDialog FourViewDialog = new FourViewDialog(this, message, textColors, new FourViewDialog.ActionListener() {
            @Override
            public void positiveClicked() {

            }

            @Override
            public void negativeClicked() {

            }
        });
        Window window = FourViewDialog.getWindow();
        StringUtils.showDialog(Color.TRANSPARENT, window, FourViewDialog);
    }

    /**
     * Returns an empty string for null or blank input. Otherwise the trimmed address is made bold
     * and put in place of the literal "%1$s" in the info string resource; if that resource lacks
     * "%1$s" the text comes back unchanged.
     */
    public static SpannableString buildEmailChangeInfo(MyAccountSettings context, String pendingEmail) {
        SpannableString updatedEmailText;
        if (pendingEmail == null || pendingEmail.trim().isEmpty()) {
            updatedEmailText = new SpannableString("");
        } else {
            SpannableString emailString = new SpannableString(pendingEmail.trim());
            // The span covers the whole trimmed address, whose length is the length of emailString
            // itself, so the range always fits.
            emailString.setSpan(new StyleSpan(Typeface.BOLD), 0, pendingEmail.trim().length(), 0);
            updatedEmailText = new SpannableString(TextUtils.replace(context.getString(R.string.account_settings_update_email_address_info),
                    new String[]{"%1$s"}, new SpannableString[]{emailString}));
        }

        return updatedEmailText;
    }

    @Override
    public String getActivityId(){
        return "MyAccountSettings";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_my_account_settings_list_ui;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 617 reloads the account data; cancelled
        // results and other request codes are ignored.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 617: {
                    loadAccountInfo();
                    break;
                }
            }
        }
    }

    /**
     * Shows messageArray in a FourViewDialog with the same four colours as showEmailChangeDialog,
     * so the array is read as four slots matched by index to those colours.
     */
    public static void showInfoDialog(MyAccountSettings context,String[] messageArray,String action){
        int[] textColors = new int[4];
        textColors[0] = AppUtils.getColor(context, R.color.app_label_color);
        textColors[1] = AppUtils.getColor(context, R.color.app_label_color_secondary);
        textColors[2] = AppUtils.getColor(context, R.color.app_label_color);
        textColors[3] = AppUtils.getColor(context, R.color.app_label_color);

        // The action string goes to ConfirmActionDialogListener, which is what lets one helper
        // serve different confirmations.
        FourViewDialog FourViewDialog = new FourViewDialog(context, messageArray, textColors, new ConfirmActionDialogListener(context, action));
        Window window = FourViewDialog.getWindow();
        StringUtils.showDialog(Color.TRANSPARENT, window, FourViewDialog);
    }

}
