/*
 * Watches the OTP field on the verify-account page. Once the field holds exactly six characters,
 * it sends a verification request whose result goes to OtpCallbackListener; other lengths do
 * nothing.
 */
package app.login.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import app.login.otp.OtpRequestSender;

import com.privonex.health.hppatient.home.login_flow.VerifiAccountWithOtp;

public class VerifyTextWatcher implements TextWatcher {

    public final VerifiAccountWithOtp verifyPage;

    public VerifyTextWatcher(VerifiAccountWithOtp verifyAccountWithOtp) {
        this.verifyPage = verifyAccountWithOtp;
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
        if (String.valueOf(verifyPage.otpEditText.getText().toString()).length() == 6) {
            // The identifier is the username when the login uses email, and the trimmed phone
            // number otherwise. For example, a six-character entry with email login sends
            // user.getUsername() together with that OTP.
            new OtpRequestSender().verifyOtp(verifyPage, verifyPage.user, verifyPage.patientLogin.getLoginUsingEmail() ? verifyPage.user.getUsername() : verifyPage.user.getPhone().trim(), verifyPage.otpEditText.getText().toString(), "", new OtpCallbackListener(verifyPage));
        }
    }

}
