package com.privonex.health.hppatient.home.models.signup_models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The sign-up reply as parsed from JSON: status and whether the phone number still has to be
 * verified. Passed to the verification screen as the "USERSIGNUP" extra.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserSignup implements Serializable {

    /**
     * A reply without these fields leaves both of them false.
     */
    private boolean status;
    private boolean showPhoneVerificationForm;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Jackson maps this getter to the JSON key "showPhoneVerificationForm".
     */
    public boolean getShowPhoneVerificationForm() {
        return showPhoneVerificationForm;
    }

    public void setShowPhoneVerificationForm(boolean showPhoneVerificationForm) {
        this.showPhoneVerificationForm = showPhoneVerificationForm;
    }
}
