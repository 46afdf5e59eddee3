/*
 * Requests a new OTP for the create-password page using the page's patient login and user, with
 * the result handled by CreatePasswordOtpCallback.
 */
package app.login.callbacks;

import android.view.View;

import app.login.otp.OtpRequestSender;

import com.privonex.health.hppatient.home.login_flow.CreatePasswordWithOtp;

public class ResendOtpClickListener implements View.OnClickListener {

    public final CreatePasswordWithOtp otpPage;

    public ResendOtpClickListener(CreatePasswordWithOtp createPasswordWithOtp) {
        this.otpPage = createPasswordWithOtp;
    }


    @Override
    public void onClick(View view) {
        if(otpPage.submitAllowed) {
            // submitAllowed is cleared before the request, so further taps here are ignored until
            // something sets it back to true.
            otpPage.submitAllowed = false;
            OtpRequestSender.requestOtp(otpPage.patientLogin, otpPage.user, otpPage, "", new CreatePasswordOtpCallback(otpPage));
        }
    }

}
