/*
 * Receives the code picked in CountryCodeDialog and writes it into the sign-up phone code field
 * with a leading plus.
 */
package app.account.ui;

import app.consultation.dialog.CountryCodeDialog;

import com.privonex.health.hppatient.home.ContinuousCareSignUp;

public class SignUpCountryCodeListener
implements CountryCodeDialog.CountryCodeCallback {
    public final ContinuousCareSignUp signUp;

    @Override
    public void onCountrySelected(String countryCode) {
        // Example: a selected code of 91 is shown as +91.
        this.signUp.phoneCodeInput.setText("+" + countryCode);
    }

    public SignUpCountryCodeListener(ContinuousCareSignUp continuousCareSignUp) {
        this.signUp = continuousCareSignUp;
    }
}
