/*
 * Watches the OTP field on the create-password page. Once the field holds exactly six characters,
 * it sends a verification request and routes the result to CreatePasswordCallback; any other
 * length marks the OTP as not verified.
 */
package app.login.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import app.login.otp.OtpRequestSender;

import com.privonex.health.hppatient.home.login_flow.CreatePasswordWithOtp;

public class PasswordTextWatcher implements TextWatcher {

    public final CreatePasswordWithOtp otpPage;

    public PasswordTextWatcher(CreatePasswordWithOtp createPasswordWithOtp) {
        this.otpPage = createPasswordWithOtp;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    /**
     * The length check reads the field's own text rather than charSequence.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // A complete 6-digit OTP is verified right away
        if (String.valueOf(otpPage.otpEditText.getText().toString()).length() == 6) {
            // The account identifier is the username when the login used email, and the trimmed
            // phone number otherwise. The OTP is sent with an empty fifth argument.
            new OtpRequestSender().verifyOtp(otpPage,otpPage.user ,otpPage.patientLogin.getLoginUsingEmail() ? otpPage.user.getUsername() : otpPage.user.getPhone().trim(), otpPage.otpEditText.getText().toString(), "", new CreatePasswordCallback(otpPage));
        }
        else {
            otpPage.otpVerified = false;
        }
    }

}
