/*
 * Watches the forgot-password OTP field and sends a verification request each time a change leaves
 * exactly six characters in it. Any other length clears the activity's otpVerified flag. Because
 * onTextChanged fires on every edit, replacing one digit of a full code sends a fresh request.
 */
package app.login.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import app.login.otp.OtpRequestSender;
import app.util.StringUtils;

import com.privonex.health.hppatient.home.login_flow.ForgotPasswordActivity;

public class OtpInputWatcher implements TextWatcher {
    private final ForgotPasswordActivity activity;

    public OtpInputWatcher(ForgotPasswordActivity ac) {
        activity = ac;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Not used
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Verify as soon as all 6 OTP digits are entered
        if (StringUtils.getTextLength(activity.otpEditText) == 6) {
            // The identifier is the username when login uses email and the trimmed phone
            // otherwise. The empty string fills the request's token slot.
            new OtpRequestSender().verifyOtp(activity, activity.user, activity.patientLogin.getLoginUsingEmail() ?
                    activity.user.getUsername() : activity.user.getPhone().trim(), StringUtils.getText(activity.otpEditText), "", new ForgotPasswordCallback(activity));
        } else {
            // For example, deleting one digit of a verified code drops the length to 5 and resets
            // otpVerified.
            activity.otpVerified = false;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Not used
    }

}
