/*
 * Holds a doctor's or organization's profile as mutable state: contact details, speciality,
 * department, qualification data, organization link, logo and feature flags for appointments, Q
 * and A and mobile video. Almost every member is a plain getter and setter over one field.
 * getDrName is the exception: it builds a display name from the honorific, first and last name
 * parts and falls back to a separately stored drName when any part is missing. viewType starts at
 * 1 rather than the int default.
 */
package com.privonex.health.hppatient.modules.appointments.model;

import com.privonex.health.hppatient.controller.BaseModel;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class DoctorModelUpdated extends BaseModel implements Serializable {
    /**
     * Public and capitalised, reached through getEmployeeUuid and setEmployeeUuid; it is a
     * different field from uuid below, and neither setter updates the other.
     */
    public String EmployeeUuid;
    private String doctorEmail;
    private String typeDrOrOrg;
    private String doctorPhone;
    private String specialityGroupName;
    private String designation;
    private String qualifications;
    /**
     * One of the three name parts that getDrName needs; a null here alone makes getDrName return
     * drName.
     */
    private String honorofic;
    private String uuid;
    private String firstName;

    /**
     * Only a fallback: getDrName ignores it whenever honorofic, firstName and lastName are all
     * non-null.
     */
    private String drName;
    private String lastName;
    private String acadamics;

    private String lastInviteSendOn;
    private String title;
    /**
     * This flag and the two other boolean flags below start false until their setters run.
     */
    private boolean isAppointments;

    public boolean isHasVideoOnMobile() {
        return hasVideoOnMobile;
    }

    public void setHasVideoOnMobile(boolean hasVideoOnMobile) {
        this.hasVideoOnMobile = hasVideoOnMobile;
    }

    private boolean hasVideoOnMobile;

    public String getEmployeeUuid() {
        return EmployeeUuid;
    }

    public void setEmployeeUuid(String employeeUuid) {
        EmployeeUuid = employeeUuid;
    }
    public boolean isHasQAndA() {
        return hasQAndA;
    }

    public void setHasQAndA(boolean hasQAndA) {
        this.hasQAndA = hasQAndA;
    }

    private boolean hasQAndA;

    public String getHonorofic() {
        return honorofic;
    }

    public void setHonorofic(String honorofic) {
        this.honorofic = honorofic;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }


    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isAppointments() {
        return isAppointments;
    }

    public void setIsAppointments(boolean appointments) {
        isAppointments = appointments;
    }

    /**
     * Starts at 1, unlike the 0 an int field would otherwise get; setViewType overwrites it.
     */
    private int viewType = 1;
    private String logoUrl;
    private String organizationId;
    private String organizationName;

    public String getDoctorEmail() {
        return doctorEmail;
    }

    public void setDoctorEmail(String doctorEmail) {
        this.doctorEmail = doctorEmail;
    }

    public String getTypeDrOrOrg() {
        return typeDrOrOrg;
    }

    public void setTypeDrOrOrg(String typeDrOrOrg) {
        this.typeDrOrOrg = typeDrOrOrg;
    }

    public String getDoctorPhone() {
        return doctorPhone;
    }

    public void setDoctorPhone(String doctorPhone) {
        this.doctorPhone = doctorPhone;
    }

    public String getSpecialityGroupName() {
        return specialityGroupName;
    }

    public void setSpecialityGroupName(String specialityGroupName) {
        this.specialityGroupName = specialityGroupName;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getQualifications() {
        return qualifications;
    }

    public void setQualifications(String qualifications) {
        this.qualifications = qualifications;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }


    public String getLastInviteSendOn() {
        return lastInviteSendOn;
    }

    public void setLastInviteSendOn(String lastInviteSendOn) {
        this.lastInviteSendOn = lastInviteSendOn;
    }


    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * The stored drName is returned by getDrName only when the name parts are not set.
     */
    public void setDrName(String drName) {
        this.drName = drName;
    }

    /**
     * Lower-cases and then capitalises each part, e.g. honorofic "DR. ", firstName " JOHN",
     * lastName "SMITH" give "Dr. John Smith". Only first and last names are trimmed, so the title
     * must carry its own trailing space. Without those parts (organizations) the stored drName.
     */
    public String getDrName() {
        // Any single null part triggers the fallback, so a record with only lastName set still
        // returns drName, which may itself be null.
        if (honorofic == null || firstName == null || lastName == null) {
            return drName;
        }
        // StringUtils.capitalize changes only the first character and returns empty input
        // unchanged, so firstName "MARY ANN" becomes "Mary ann", and empty first and last names
        // with honorific "Dr. " give "Dr. " plus the joining space, i.e. "Dr.  " with two trailing
        // spaces.
        return StringUtils.capitalize(honorofic.toLowerCase())
                + StringUtils.capitalize(firstName.toLowerCase().trim())
                + " " + StringUtils.capitalize(lastName.toLowerCase().trim());
    }


    public String getAcadamics() {
        return acadamics;
    }

    public void setAcadamics(String acadamics) {
        this.acadamics = acadamics;
    }
    /**
     * These five fields are public as well as having accessors, so a direct write and a setter
     * call change the same value.
     */
    public String ayearOfGraduation;
    public String aqualification;
    public String employeeDescription;
    public String deptId;
    public String deptName;

    public String getAqualification() {
        return aqualification;
    }

    public void setAqualification(String aqualification) {
        this.aqualification = aqualification;
    }

    public String getAyearOfGraduation() {
        return ayearOfGraduation;
    }

    public void setAyearOfGraduation(String ayearOfGraduation) {
        this.ayearOfGraduation = ayearOfGraduation;
    }

    public String getEmployeeDescription() {
        return employeeDescription;
    }

    public void setEmployeeDescription(String employeeDescription) {
        this.employeeDescription = employeeDescription;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
