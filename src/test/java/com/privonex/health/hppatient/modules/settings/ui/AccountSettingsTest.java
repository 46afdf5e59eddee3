package com.privonex.health.hppatient.modules.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;

import app.consultation.dialog.FourViewDialog;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.edittext.floating_edittext.FloatingMultiLineEditTextExt;
import com.privonex.health.hppatient.home.login_flow.LoginPageWithSingleField;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

import standin.StandInServer;
import testsupport.TestApp;

/** Account settings (Settings > My account): email with password, phone, password, deleting the account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AccountSettingsTest {

    static MyAccountSettings openAccount() throws Exception {
        TestApp.signIn();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View row = settings.settingsAdapter.getView(0, null, settings.settingsList);
        settings.settingsList.performItemClick(row, 0, 0);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        MyAccountSettings account = Robolectric.buildActivity(MyAccountSettings.class, intent).setup().get();
        TestApp.waitUntil(() -> account.emailContentText.getText().length() > 0 && account.mobileNoContentText.getText().length() > 0);
        return account;
    }

    @Test
    public void changeEmailWithPassword() throws Exception {
        MyAccountSettings account = openAccount();
        assertEquals(TestApp.EMAIL, account.emailContentText.getText().toString());
        account.emailChangeButton.performClick();
        Intent intent = shadowOf(account).getNextStartedActivityForResult().intent;
        ChangeEmailWithPasswordActivity change = Robolectric.buildActivity(ChangeEmailWithPasswordActivity.class, intent).setup().get();
        change.emailField.setText("alex.new@example.com");
        change.passwordField.setText("wrong-password");
        change.toolbar.menuButton.paperButton.performClick();
        TestApp.waitUntil(() -> !change.pending);
        assertEquals("The password you entered is incorrect.", change.passwordField.getValidateMessage());

        change.passwordField.setText(TestApp.PASSWORD);
        change.toolbar.menuButton.paperButton.performClick();
        TestApp.waitUntil(change::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("alex.new@example.com"));
        shadowOf(account).receiveResult(intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        TestApp.waitUntil(() -> account.emailUpdatedInfoLayout.getVisibility() == View.VISIBLE);
        assertTrue(account.emailUpdatedInfoLabel.getText().toString().contains("alex.new@example.com"));
    }

    @Test
    public void emailFieldWithoutAnInputTypeTakesText() throws Exception {
        MyAccountSettings account = openAccount();
        account.emailChangeButton.performClick();
        ChangeEmailWithPasswordActivity change = TestApp.open(account, ChangeEmailWithPasswordActivity.class);
        // The field as the inflater builds it from a layout that leaves out app:mlet_inputType.
        FloatingMultiLineEditTextExt field = new FloatingMultiLineEditTextExt(change,
                Robolectric.buildAttributeSet().addAttribute(R.attr.mlet_hint, "Email").build());
        assertEquals(InputType.TYPE_CLASS_TEXT, field.innerEditText.getInputType());
    }

    @Test
    public void changePhone() throws Exception {
        MyAccountSettings account = openAccount();
        account.mobileNoChangeButton.performClick();
        account.phoneCodeDropDown.setText("+1");
        account.phoneNoEditText.setText("5550177");
        account.mobileNoChangeSaveButton.performClick();
        TestApp.waitUntil(() -> account.mobileNoContentText.getText().toString().equals("+15550177"));
        // after the save the number shows with its "Change", which opens the number for editing again
        assertEquals(account.getString(com.asterdmhealthcare.astereconsult.R.string.settings_update_change), account.mobileNoChangeButton.getText().toString());
        TestApp.touch(account.mobileNoChangeButton);
        assertEquals(View.VISIBLE, account.mobileNoChangeLayout.getVisibility());
        assertEquals(View.GONE, account.mobileNoContentText.getVisibility());
        // put the seeded number back, verified again with the code the server logs
        String token = ContinuousCarePrefs.getUserAuthToken(account);
        TestApp.post("userClientApi/changePhone", "phoneCode=%2B1&phone=5550100&token=" + token);
        String[] otp = new String[1];
        Handler h = new Handler() {
            @Override public void publish(LogRecord r) {
                if (r.getMessage().startsWith("OTP for")) otp[0] = r.getMessage().replaceAll(".*: ", "");
            }
            @Override public void flush() { }
            @Override public void close() { }
        };
        StandInServer.LOG.addHandler(h);
        String userId = ContinuousCarePrefs.getUserId(account);
        TestApp.post("usersClientApi/resendVerifyPhoneOTP", "username=5550100&userId=" + userId);
        StandInServer.LOG.removeHandler(h);
        assertTrue(TestApp.post("usersClientApi/patientLogin", "username=5550100&userId=" + userId + "&otp=" + otp[0]).optBoolean("status"));
    }

    @Test
    public void changePassword() throws Exception {
        MyAccountSettings account = openAccount();
        account.oldPasswordEditText.setText(TestApp.PASSWORD);
        account.newPasswordEditText.setText("NewSecret#2025");
        account.reNewPasswordEditText.setText("NewSecret#2025");
        account.passwordSaveButton.performClick();
        TestApp.waitUntil(account::isFinishing);
        assertEquals(LoginPageWithSingleField.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        // the new password signs in; put the seeded one back
        JSONObject auth = TestApp.post("auth/patientLogin", "username=" + TestApp.EMAIL + "&password=NewSecret%232025").getJSONObject("authToken");
        TestApp.post("auth/updatePasswordUsingToken", "currentPassword=NewSecret%232025&newPassword=Patient%232024&token=" + auth.getString("authToken"));
    }

    @Test
    public void deleteAccountThenSendReminder() throws Exception {
        MyAccountSettings account = openAccount();
        account.deletedText.performClick();
        FourViewDialog confirm = (FourViewDialog) ShadowDialog.getLatestDialog();
        confirm.okButton.performClick();
        TestApp.waitUntil(() -> account.reminderDeleteLayout.getVisibility() == View.VISIBLE);
        assertEquals(account.getString(com.asterdmhealthcare.astereconsult.R.string.account_delete_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, account.deleteLayout.getVisibility());

        account.sendReminderButton.performClick();
        TestApp.waitUntil(() -> account.getString(com.asterdmhealthcare.astereconsult.R.string.account_delete_msg_reminder)
                .equals(ShadowToast.getTextOfLatestToast()));
    }
}
