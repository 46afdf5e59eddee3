/*
 * Sends an OTP from the forgot-password screen on every click by calling the activity's sendOtp.
 */
package app.login.callbacks;

import android.view.View;

import com.privonex.health.hppatient.home.login_flow.ForgotPasswordActivity;

public class ForgotPasswordSubmitListener implements View.OnClickListener {

    public final ForgotPasswordActivity activity;


    public ForgotPasswordSubmitListener(ForgotPasswordActivity forgotPasswordActivity) {
        this.activity = forgotPasswordActivity;
    }

    @Override
    public void onClick(View view) {
        // Unlike the screen's other submit listener, this one makes no submitAllowed or permission
        // check.
        activity.sendOtp();
    }

}
