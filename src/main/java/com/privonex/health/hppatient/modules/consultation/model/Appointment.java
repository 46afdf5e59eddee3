/*
 * Holds one appointment record as Jackson maps it from and to JSON. Every value, including the
 * dates, times, state and time zone, is kept as the raw string the JSON carried, with no parsing,
 * checking or conversion here, and the organization is nested as its own object. Unknown JSON keys
 * are skipped on reading, and null or empty fields are left out on writing. Getters and setters
 * only read and write fields, so callers must parse any date or time themselves.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;
import com.privonex.health.hppatient.home.login_flow.models.Organization;

/**
 * ignoreUnknown lets the server add keys without breaking deserialization. NON_EMPTY drops an
 * empty string, such as a blank reason, from the output just as it drops null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Appointment extends BaseModel {
    private String dateCreated;
    private String employeeDisplay;
    private String id;
    private String name;
    private Organization organization;
    private String phone;

    private String reason;
    private String requestedDate;
    /**
     * Bound to the JSON key requestedDateStringcc, spelled exactly as the getter and setter name
     * it, so renaming the accessors changes the key. Nothing here derives it from requestedDate or
     * keeps the two in step.
     */
    private String requestedDateStringcc;
    private String requestedTime;
    private String scheduledDate;
    /**
     * Like requestedDateStringcc, this is its own property and is never computed from
     * scheduledDate.
     */
    private String scheduledDateStringcc;
    private String scheduledTime;
    private String state;
    private String timeDifference;
    private String timezone;


    private String type;

    public String getDateCreated() {
        return this.dateCreated;
    }

    public String getEmployeeDisplay() {
        return this.employeeDisplay;
    }

    /**
     * Overrides BaseModel's id accessor so that the value comes from the id field declared in this
     * class.
     */
    @Override
    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public Organization getOrganization() {
        return this.organization;
    }


    public String getPhone() {
        return this.phone;
    }

    public String getReason() {
        return this.reason;
    }

    public String getRequestedDate() {
        return this.requestedDate;
    }

    public String getRequestedDateStringcc() {
        return this.requestedDateStringcc;
    }

    public String getRequestedTime() {
        return this.requestedTime;
    }

    public String getScheduledDate() {
        return this.scheduledDate;
    }

    public String getScheduledDateStringcc() {
        return this.scheduledDateStringcc;
    }

    public String getScheduledTime() {
        return this.scheduledTime;
    }

    public String getState() {
        return this.state;
    }


    public String getTimeDifference() {
        return this.timeDifference;
    }

    public String getTimezone() {
        return this.timezone;
    }

    public String getType() {
        return this.type;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setEmployeeDisplay(String employeeDisplay) {
        this.employeeDisplay = employeeDisplay;
    }

    /**
     * Paired with getId so that reading and writing the id both use this class's field.
     */
    @Override
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRequestedDate(String requestedDate) {
        this.requestedDate = requestedDate;
    }

    public void setRequestedDateStringcc(String requestedDateStringcc) {
        this.requestedDateStringcc = requestedDateStringcc;
    }

    public void setRequestedTime(String requestedTime) {
        this.requestedTime = requestedTime;
    }

    public void setScheduledDate(String scheduledDate) {
        this.scheduledDate = scheduledDate;
    }

    public void setScheduledDateStringcc(String scheduledDateStringcc) {
        this.scheduledDateStringcc = scheduledDateStringcc;
    }

    public void setScheduledTime(String scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public void setState(String state) {
        this.state = state;
    }


    public void setTimeDifference(String timeDifference) {
        this.timeDifference = timeDifference;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Concatenates the fields for logging. Null fields print as the word null, the organization
     * prints through its own toString, and the two Stringcc fields are not included.
     */
    @Override
    public String toString() {
        return "ClassPojo [phone = " + this.phone + ", reason = " + this.reason + ", requestedTime = " + this.requestedTime + ", state = " + this.state + ", timeDifference = " + this.timeDifference + ", requestedDate = " + this.requestedDate + ", type = " + this.type + ", id = " + this.id + ", scheduledDate = " + this.scheduledDate + ", timezone = " + this.timezone + ", organization = " + this.organization + ", employeeDisplay = " + this.employeeDisplay + ", name = " + this.name + ", dateCreated = " + this.dateCreated + ", scheduledTime = " + this.scheduledTime + "]";
    }
}
