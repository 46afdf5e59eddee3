/*
 * Checks the sign-up email when its field loses focus. Empty or badly formed input gets a local
 * error message. A well-formed address is sent to the email-validation endpoint, and the reply
 * goes to SignUpEmailResponseListener. When the field gains focus, the password field is cleared.
 */
package app.account.ui;

import android.view.View;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.ContinuousCareSignUp;

public class SignUpFocusListener
implements View.OnFocusChangeListener {
    public final ContinuousCareSignUp signUp;

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // The empty check comes before the format check, so an empty field shows the
            // empty-field message rather than the format error.
            if (AppUtils.isEditTextEmpty(this.signUp.emailInput)) {
                this.signUp.emailInput.setValidateResult(false, this.signUp.getResources().getString(R.string.error_text_email_error_empty));
            } else if (AppUtils.isValidEmail(this.signUp.emailInput.getText().toString().trim())) {
                // ask the server whether the email is still available
                new CachedApiService(this.signUp, ApiEndpoints.emailValidUrl + this.signUp.emailInput.getText().toString().trim() + "&organizationId=-1", false, this.signUp.toolbar).load(false, 1, new SignUpEmailResponseListener(this.signUp));
            } else {
                this.signUp.emailInput.setValidateResult(false, this.signUp.getResources().getString(R.string.error_text_email_error));
            }
        } else {
            // After the email is edited, the password has to be typed again.
            this.signUp.passwordInput.setText("");
        }
    }

    public SignUpFocusListener(ContinuousCareSignUp continuousCareSignUp) {
        this.signUp = continuousCareSignUp;
    }
}
