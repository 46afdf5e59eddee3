/*
 * Describes a consultation setup: contact number, designation, organization name and profile ids,
 * a nested Location and a list of TimeSlot timings. Jackson fills it from JSON, ignoring unknown
 * keys, and omits null or empty values on write. Only hasConsultation is a Boolean. The three
 * flags prefixed with "is" are strings, so any true or false test on them is left to the caller.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Consultation extends BaseModel {
    private String contactNumber;


    private String designation;


    private String employeeProfileId;
    /**
     * Boxed, so null means the JSON gave no value. Test it with Boolean.TRUE.equals instead of
     * unboxing, which throws on null.
     */
    private Boolean hasConsultation;
    private String id;
    /**
     * Held as text, not as a Boolean, so a value like "true" must be compared as a string. Jackson
     * names the property isAppointmentEnabled from the getter, keeping the "is" prefix.
     */
    private String isAppointmentEnabled;
    private String isAppointmentOnCallOnly;
    private String isPrivateConsultation;
    private Location location;
    private String organizationName;
    private String organizationProfileId;
    private List<TimeSlot> timings;

    public String getContactNumber() {
        return this.contactNumber;
    }

    public String getDesignation() {
        return this.designation;
    }

    public String getEmployeeProfileId() {
        return this.employeeProfileId;
    }

    public Boolean getHasConsultation() {
        return this.hasConsultation;
    }

    /**
     * Overrides BaseModel's id accessor to read the id field declared in this class.
     */
    @Override
    public String getId() {
        return this.id;
    }

    public String getIsAppointmentEnabled() {
        return this.isAppointmentEnabled;
    }

    public String getIsAppointmentOnCallOnly() {
        return this.isAppointmentOnCallOnly;
    }

    public String getIsPrivateConsultation() {
        return this.isPrivateConsultation;
    }

    public Location getLocation() {
        return this.location;
    }

    public String getOrganizationName() {
        return this.organizationName;
    }

    public String getOrganizationProfileId() {
        return this.organizationProfileId;
    }

    public List<TimeSlot> getTimings() {
        return this.timings;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }


    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setEmployeeProfileId(String employeeProfileId) {
        this.employeeProfileId = employeeProfileId;
    }

    public void setHasConsultation(Boolean hasConsultation) {
        this.hasConsultation = hasConsultation;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public void setIsAppointmentEnabled(String isAppointmentEnabled) {
        this.isAppointmentEnabled = isAppointmentEnabled;
    }

    public void setIsAppointmentOnCallOnly(String isAppointmentOnCallOnly) {
        this.isAppointmentOnCallOnly = isAppointmentOnCallOnly;
    }

    public void setIsPrivateConsultation(String isPrivateConsultation) {
        this.isPrivateConsultation = isPrivateConsultation;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setOrganizationProfileId(String organizationProfileId) {
        this.organizationProfileId = organizationProfileId;
    }

    /**
     * Stores the caller's list by reference. An empty list is omitted on write, just as null is.
     */
    public void setTimings(List<TimeSlot> timings) {
        this.timings = timings;
    }
}
