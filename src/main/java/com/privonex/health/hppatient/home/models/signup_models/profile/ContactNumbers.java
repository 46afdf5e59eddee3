package com.privonex.health.hppatient.home.models.signup_models.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One entry of profileInfo's "contactNumbers": its title ("Mobile", "Home Phone", "Office Phone"),
 * calling code and number.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContactNumbers {
    /**
     * This class is not Serializable, so an entry cannot be put into an Intent extra as it stands.
     * Missing fields stay null.
     */
    private String title;
    /**
     * The calling code is held apart from the number and is not joined to it here.
     */
    private String phoneCallingCode;
    private String number;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhoneCallingCode() {
        return phoneCallingCode;
    }

    public void setPhoneCallingCode(String phoneCallingCode) {
        this.phoneCallingCode = phoneCallingCode;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
