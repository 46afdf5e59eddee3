package com.privonex.health.hppatient.home.models.signup_models.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privonex.health.hppatient.modules.consultation.model.Patient;

/**
 * The profile response: its status, the signed-in user's profileInfo and the patient record.
 * Unknown JSON keys (userSettings and the like) are ignored on read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProfileDetails {
    /**
     * Primitive, so a response without "status" reads as false.
     */
    private boolean status;
    /**
     * Stays null when the response has no profileInfo key; the same holds for patient below.
     */
    private ProfileInfo profileInfo;
    private Patient patient;

    /**
     * Named getStatus rather than isStatus; Jackson still maps a get-prefixed boolean getter to
     * the "status" key.
     */
    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public ProfileInfo getProfileInfo() {
        return profileInfo;
    }

    public void setProfileInfo(ProfileInfo profileInfo) {
        this.profileInfo = profileInfo;
    }

    public Patient getPatient() {
        return patient;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
    }
}
