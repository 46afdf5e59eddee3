/*
 * Receives the phone code picked in the country code dialog and writes it, with a leading plus,
 * into the sign-up screen's phone code field. It then re-runs that screen's phone number
 * validation against the new code.
 */
package app.account.ui;

import app.consultation.dialog.CountryCodeDialog;

import com.privonex.health.hppatient.home.ContinuousCareSignUpMoreField;

public class CountryCodeSelectListener implements CountryCodeDialog.CountryCodeCallback {

    private final ContinuousCareSignUpMoreField field;

    public CountryCodeSelectListener(ContinuousCareSignUpMoreField field) {
        this.field = field;
    }

    @Override
    public void onCountrySelected(String phoneCode) {
        field.phoneCodeEditText.setText("+" + phoneCode);
        field.validatePhoneNumber();
    }
}
