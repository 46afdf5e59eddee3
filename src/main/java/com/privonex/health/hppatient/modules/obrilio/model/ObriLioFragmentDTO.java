/*
 * Holds text fields describing one video session, its doctor and its patient, with plain getters
 * and setters. Session length and elapsed seconds are stored as strings and turned into numbers on
 * demand by one shared parser, which lets getRemainingTime combine them; the class is Serializable
 * so instances can be passed in serialized form.
 */
package com.privonex.health.hppatient.modules.obrilio.model;

import java.io.Serializable;

public class ObriLioFragmentDTO implements Serializable {
    private String drName;
    private String drProfileIcon;
    private String employeeId;
    private String patientProfileIcon;
    private String patientUUID;
    private String practiceLocationId;
    private String serviceId;
    private String sessionDuration;
    private String sessionId;
    private String sessionSeconds;
    private String uuid;
    private String offeringType;

    /**
     * Turns text into an int, using -1 for null, blank or unparseable input. The value is not
     * trimmed before parsing, so " 5" passes the blank check but fails parseInt and yields -1.
     */
    private int getIntValueOf(String inputValue) {
        if (inputValue == null || inputValue.trim().isEmpty()) {
            return -1;
        }
        try {
            return Integer.parseInt(inputValue);
        } catch (NumberFormatException nfe) {
            return -1;
        }
    }

    public String getDrName() {
        return drName;
    }

    public String getDrProfileIcon() {
        return drProfileIcon;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getOfferingType() {
        return offeringType;
    }

    public String getPatientProfileIcon() {
        return patientProfileIcon;
    }

    public String getPatientUUID() {
        return patientUUID;
    }

    public String getPracticeLocationId() {
        return practiceLocationId;
    }

    /**
     * Converts the duration in minutes to seconds and subtracts the elapsed seconds: duration "30"
     * and seconds "125" give 1800 - 125 = 1675. A missing or bad field counts as -1, so a bad
     * duration gives -60 minus the seconds, and the result can be negative.
     */
    public int getRemainingTime() {
        return (getSessionDurationAsInt() * 60) - getSessionSecondsAsInt();
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getSessionDuration() {
        return sessionDuration;
    }

    public int getSessionDurationAsInt() {
        return getIntValueOf(sessionDuration);
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionSeconds() {
        return sessionSeconds;
    }

    public int getSessionSecondsAsInt() {
        return getIntValueOf(sessionSeconds);
    }

    public String getUuid() {
        return uuid;
    }

    public void setDrName(String drName) {
        this.drName = drName;
    }

    public void setDrProfileIcon(String drProfileIcon) {
        this.drProfileIcon = drProfileIcon;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setOfferingType(String offeringType) {
        this.offeringType = offeringType;
    }

    public void setPatientProfileIcon(String patientProfileIcon) {
        this.patientProfileIcon = patientProfileIcon;
    }

    public void setPatientUUID(String patientUUID) {
        this.patientUUID = patientUUID;
    }

    public void setPracticeLocationId(String practiceLocationId) {
        this.practiceLocationId = practiceLocationId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setSessionDuration(String sessionDuration) {
        this.sessionDuration = sessionDuration;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Stores the number as its decimal text, so 90 becomes "90" and reads back through
     * getSessionSecondsAsInt as 90.
     */
    public void setSessionSeconds(int sessionSeconds) {
        setSessionSeconds("" + sessionSeconds);
    }

    public void setSessionSeconds(String sessionSeconds) {
        this.sessionSeconds = sessionSeconds;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
