/*
 * Carries one patient's profile as exchanged in JSON: identity and contact flags, dates,
 * verification state and nested lists of categories, illnesses and MedicationModel entries. Most
 * data is reached through accessors, but several fields are also public, so callers can bypass the
 * setters. Equality looks only at the id inherited from BaseModel and ignores every field declared
 * here. toString returns the full name so a Patient can be shown directly as text.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;
import com.privonex.health.hppatient.home.models.signup_models.User;

import java.util.List;

/**
 * Unknown keys in incoming JSON are skipped. Null and empty values, including the initial empty
 * phoneCallingCode and empty lists, are left out when a Patient is written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Patient extends BaseModel {
    /**
     * Three distinct monitoring-status codes, starting at 0. Code that filters patients by
     * monitoring state can compare against these instead of raw integers.
     */
    public static final int MONITORING_STATUS_ALL = 0;
    public static final int MONITORING_STATUS_ACTIVE = 1;
    public static final int MONITORING_STATUS_EXPIRED = 2;

    /**
     * Starts as "" rather than null, so string operations on it do not need a null check before a
     * code is set. It is omitted from output while still empty.
     */
    private String phoneCallingCode = "";
    private Boolean hasPhone;
    /**
     * userId and patientId are separate Long ids, and user holds a nested User object. Nothing
     * here keeps them consistent with each other or with the BaseModel id.
     */
    public Long userId;
    private String patientEmail;
    public Boolean hasLogConsultation;
    private String fullName;
    public Long patientId;
    private Boolean hasEmail;
    private String age;
    public User user;
    private String gender;
    /**
     * dob, dateOfBirth and userDOB are three independent strings. Setting one never updates the
     * others, and none is parsed or checked for format.
     */
    private String dob;
    private String joiningDate;
    private Boolean status;
    private String patientIdentificationNumber;
    private Boolean isMonitored;
    public List<Category> categories;
    private Boolean isPhoneVerified;
    private Boolean isEmailVerified;
    private String profileIcon;
    /**
     * This is a primitive, so it reads false until it is set and cannot express "unknown", unlike
     * the Boolean flags around it.
     */
    private boolean isUserApproved;
    private String dateOfBirth;
    public List<Illness> illness;
    public Boolean isNewPatient;
    private String medicalRecordNumber;
    public List<MedicationModel> medication;
    private String uuid;
    public String userDOB;
    private String phone;

    /**
     * Casts the argument straight to Patient, then compares the inherited ids case-insensitively.
     * A null argument gives false. Any two Patient objects with ids such as "abc" and "ABC"
     * compare equal, even if their names or lists differ.
     */
    @Override
    public boolean equals(Object o) {
        Patient patient = (Patient) o;
        return patient != null && this.getId().equalsIgnoreCase(patient.getId());
    }

    public List<MedicationModel> getMedication() {
        return medication;
    }

    public void setMedication(List<MedicationModel> medication) {
        this.medication = medication;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public Boolean getHasLogConsultation() {
        return hasLogConsultation;
    }

    public void setHasLogConsultation(Boolean hasLogConsultation) {
        this.hasLogConsultation = hasLogConsultation;
    }

    public Boolean getHasEmail() {
        return hasEmail;
    }

    public void setHasEmail(Boolean hasEmail) {
        this.hasEmail = hasEmail;
    }

    public boolean getIsUserApproved() {
        return isUserApproved;
    }

    public void setIsUserApproved(boolean userApproved) {
        isUserApproved = userApproved;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Boolean getIsEmailVerified() {
        return isEmailVerified;
    }

    public void setIsEmailVerified(Boolean emailVerified) {
        isEmailVerified = emailVerified;
    }

    public Boolean getIsPhoneVerified() {
        return isPhoneVerified;
    }

    public void setIsPhoneVerified(Boolean phoneVerified) {
        isPhoneVerified = phoneVerified;
    }

    public Long getPatientId() {
        return patientId;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public Boolean getIsNewPatient() {
        return isNewPatient;
    }

    public void setIsNewPatient(Boolean newPatient) {
        isNewPatient = newPatient;
    }

    public String getProfileIcon() {
        return profileIcon;
    }

    public void setProfileIcon(String profileIcon) {
        this.profileIcon = profileIcon;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Boolean getIsMonitored() {
        return isMonitored;
    }

    public void setIsMonitored(Boolean monitored) {
        isMonitored = monitored;
    }

    public String getMedicalRecordNumber() {
        return medicalRecordNumber;
    }

    public void setMedicalRecordNumber(String medicalRecordNumber) {
        this.medicalRecordNumber = medicalRecordNumber;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<Illness> getIllness() {
        return illness;
    }

    public void setIllness(List<Illness> illness) {
        this.illness = illness;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getPatientIdentificationNumber() {
        return patientIdentificationNumber;
    }

    public void setPatientIdentificationNumber(String patientIdentificationNumber) {
        this.patientIdentificationNumber = patientIdentificationNumber;
    }

    public String getJoiningDate() {
        return joiningDate;
    }

    public void setJoiningDate(String joiningDate) {
        this.joiningDate = joiningDate;
    }

    public Boolean getHasPhone() {
        return hasPhone;
    }

    public void setHasPhone(Boolean hasPhone) {
        this.hasPhone = hasPhone;
    }

    public String getPhoneCallingCode() {
        return phoneCallingCode;
    }

    public void setPhoneCallingCode(String phoneCallingCode) {
        this.phoneCallingCode = phoneCallingCode;
    }

    public String getUserDOB() {
        return userDOB;
    }

    public void setUserDOB(String userDOB) {
        this.userDOB = userDOB;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getPatientEmail() {
        return patientEmail;
    }

    public void setPatientEmail(String patientEmail) {
        this.patientEmail = patientEmail;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    /**
     * Returns fullName unchanged, so an unnamed patient converts to null here and to "null" when
     * concatenated into a string.
     */
    @Override
    public String toString() {
        return fullName;
    }
}
