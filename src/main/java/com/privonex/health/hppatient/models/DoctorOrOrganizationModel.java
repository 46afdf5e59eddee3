package com.privonex.health.hppatient.models;

import java.io.Serializable;

/**
 * A doctor or an organization as one record: identity, designation, qualifications, consultation
 * timing text, appointment options and address parts.
 */
public class DoctorOrOrganizationModel implements Serializable {

    /**
     * Primitive, so it reads 0 when never set; nothing here separates 0 from a missing value.
     */
    private int appointmentSlot;
    private String consultationId;
    private String designation;
    private String employeeId;
    private String id;
    private String name;
    private String profileIcon;
    private String qualifications;
    /**
     * Kept as the text it was given; this class does not parse it.
     */
    private String timeingResp;
    /**
     * Primitive, so false unless set through setIsAppointmentOnCallOnly, whose name differs from
     * the getter's.
     */
    private boolean appointmentOnCallOnly;
    private String address;
    private String city;
    /**
     * A single number as text, unlike the list of contact numbers on a profile.
     */
    private String contactNumber;
    private String countryName;
    private String stateName;
    private String street;
    private String zip;

    public int getAppointmentSlot() {
        return appointmentSlot;
    }

    public void setAppointmentSlot(int appointmentSlot) {
        this.appointmentSlot = appointmentSlot;
    }

    public String getConsultationId() {
        return consultationId;
    }

    public void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfileIcon() {
        return profileIcon;
    }

    public void setProfileIcon(String profileIcon) {
        this.profileIcon = profileIcon;
    }

    public String getQualifications() {
        return qualifications;
    }

    public void setQualifications(String qualifications) {
        this.qualifications = qualifications;
    }

    public String getTimeingResp() {
        return timeingResp;
    }

    public void setTimeingResp(String timeingResp) {
        this.timeingResp = timeingResp;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public boolean isAppointmentOnCallOnly() {
        return appointmentOnCallOnly;
    }

    public void setIsAppointmentOnCallOnly(boolean appointmentOnCallOnly) {
        this.appointmentOnCallOnly = appointmentOnCallOnly;
    }
}
