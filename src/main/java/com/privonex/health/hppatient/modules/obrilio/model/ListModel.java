/*
 * Mutable holder for one appointment row in a list: its doctor, schedule, payment, session,
 * organization and branch details, each read and written through plain accessors with no checks or
 * conversions. Most values are strings, so dates, times, fees and durations keep whatever format
 * the caller sets; dateFormat alone holds a Date and duetime a long. Only encounterId starts
 * non-null, and setDrGender is the one setter that returns the object for chaining.
 */
package com.privonex.health.hppatient.modules.obrilio.model;

import com.privonex.health.hppatient.controller.BaseModel;
import com.privonex.health.hppatient.models.ServicesModel;
import com.privonex.health.hppatient.modules.consultation.model.Encounter;

import java.util.Date;

public class ListModel extends BaseModel {
    /**
     * Public fields that can be used directly as well as through getScheduledDateStringcc and
     * getScheduledTime; both start null.
     */
    public String scheduledDateStringcc, scheduledTime;
    private String drName;
    private String drGender;
    /**
     * Primitive, so it reads false until setPaid is called; the accessor pair is isPaid and
     * setPaid.
     */
    private boolean isPaid;
    private String consuDate;
    private String consuDateCC;
    private String consuTime;
    private String consuStatus;
    private String state;
    private String UUID;
    private String timeDifference;
    private String consultationFee;
    private String payOnline;
    /**
     * Holds a Date object despite its name; the setter stores the given reference, so later
     * changes to that Date show through getDateFormat.
     */
    private Date dateFormat;
    private String dateString;
    private String patientUUID;
    /**
     * Holds the Encounter reference as passed in; getEncounter returns that same object.
     */
    private Encounter encounter;
    /**
     * Starts as an empty string, so getEncounterId returns "" rather than null before any set.
     */
    private String encounterId = "";
    private String timezone;
    /**
     * Reads false unless set; the accessors are isRescheduledByDoctor and setRescheduledByDoctor.
     */
    private boolean isRescheduledByDoctor;
    private String sessionDuration;
    private String sessionSeconds;
    /**
     * A long that is 0 when never set; no unit is fixed by this class.
     */
    private long duetime;
    private String stateId;
    private String employeeId;
    private String requestedForEmployeeId;
    /**
     * Reads false unless set through setPastAppointments.
     */
    private boolean isPastAppointments;
    private String patientProfileImage;
    private String reason;
    private String invoice;
    private String viewType;
    private String viewTypeTitle;
    private String profileImage;
    private String assistedTeamUser;
    /**
     * Holds the ServicesModel reference as given; the setter does not copy it.
     */
    private ServicesModel servicesModel;
    /**
     * Backs getId and setId, which override the BaseModel accessors, so code holding this row as a
     * BaseModel reads and writes this field.
     */
    private String id;
    private String organizationNote;
    private String organizationTimeDifference;
    private String organizationUUId;
    private String organizationTimezoneCode;
    private String organizationTimezoneName;
    private String appointmentTimezoneName;
    private String branchId;
    private String branchName;

    public String getAppointmentTimezoneName() {
        return appointmentTimezoneName;
    }

    public void setAppointmentTimezoneName(String appointmentTimezoneName) {
        this.appointmentTimezoneName = appointmentTimezoneName;
    }

    public String getAssistedTeamUser() {
        return assistedTeamUser;
    }

    public void setAssistedTeamUser(String assistedTeamUser) {
        this.assistedTeamUser = assistedTeamUser;
    }

    public ServicesModel getServicesModel() {
        return servicesModel;
    }

    public void setServicesModel(ServicesModel servicesModel) {
        this.servicesModel = servicesModel;
    }

    public String getDrGender() {
        return drGender;
    }

    /**
     * Returns this so calls can be chained, for example new ListModel().setDrGender(g) used
     * inline; every other setter here returns nothing.
     */
    public ListModel setDrGender(String drGender) {
        this.drGender = drGender;
        return this;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    /**
     * Returns the stored Date reference itself, so a caller that changes it changes this row too.
     */
    public Date getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(Date dateFormat) {
        this.dateFormat = dateFormat;
    }

    public boolean isPastAppointments() {
        return isPastAppointments;
    }

    public void setPastAppointments(boolean pastAppointments) {
        isPastAppointments = pastAppointments;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getViewTypeTitle() {
        return viewTypeTitle;
    }

    public void setViewTypeTitle(String viewTypeTitle) {
        this.viewTypeTitle = viewTypeTitle;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getRequestedForEmployeeId() {
        return requestedForEmployeeId;
    }

    public void setRequestedForEmployeeId(String requestedForEmployeeId) {
        this.requestedForEmployeeId = requestedForEmployeeId;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    /**
     * Returns 0 for a row whose due time was never set.
     */
    public long getDuetime() {
        return duetime;
    }

    public void setDuetime(long duetime) {
        this.duetime = duetime;
    }

    public String getSessionDuration() {
        return sessionDuration;
    }

    public void setSessionDuration(String sessionDuration) {
        this.sessionDuration = sessionDuration;
    }

    /**
     * Session length goes in and comes out as text; no arithmetic is done on it here.
     */
    public String getSessionSeconds() {
        return sessionSeconds;
    }

    public void setSessionSeconds(String sessionSeconds) {
        this.sessionSeconds = sessionSeconds;
    }

    public boolean isRescheduledByDoctor() {
        return isRescheduledByDoctor;
    }

    public void setRescheduledByDoctor(boolean rescheduledByDoctor) {
        isRescheduledByDoctor = rescheduledByDoctor;
    }

    public String getTimeDifference() {
        return timeDifference;
    }

    /**
     * Stored as text with no parsing, so any sign or unit format is left to the caller.
     */
    public void setTimeDifference(String timeDifference) {
        this.timeDifference = timeDifference;
    }

    public Encounter getEncounter() {
        return encounter;
    }

    public void setEncounter(Encounter encounter) {
        this.encounter = encounter;
    }

    public String getPatientUUID() {
        return patientUUID;
    }

    public void setPatientUUID(String patientUUID) {
        this.patientUUID = patientUUID;
    }

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public String getDrName() {
        return drName;
    }

    public void setDrName(String drName) {
        this.drName = drName;
    }

    /**
     * Non-null unless a caller passes null to setEncounterId.
     */
    public String getEncounterId() {
        return encounterId;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setEncounterId(String encounterId) {
        this.encounterId = encounterId;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    public String getConsuDate() {
        return consuDate;
    }

    public void setConsuDate(String consuDate) {
        this.consuDate = consuDate;
    }

    public String getConsuDateCC() {
        return consuDateCC;
    }

    public void setConsuDateCC(String consuDateCC) {
        this.consuDateCC = consuDateCC;
    }

    public String getConsuTime() {
        return consuTime;
    }

    public void setConsuTime(String consuTime) {
        this.consuTime = consuTime;
    }

    public String getConsuStatus() {
        return consuStatus;
    }

    public void setConsuStatus(String consuStatus) {
        this.consuStatus = consuStatus;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    /**
     * The fee is text, so any formatting happens outside this class.
     */
    public String getConsultationFee() {
        return consultationFee;
    }

    public void setConsultationFee(String consultationFee) {
        this.consultationFee = consultationFee;
    }

    public String getPayOnline() {
        return payOnline;
    }

    /**
     * Stored as given; whether the text is a flag or a label is not checked here.
     */
    public void setPayOnline(String payOnline) {
        this.payOnline = payOnline;
    }

    /**
     * Appointment time zone text, kept apart from appointmentTimezoneName and the organization
     * time zone fields; none is derived from another.
     */
    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * Image reference for the patient, kept apart from profileImage.
     */
    public String getPatientProfileImage() {
        return patientProfileImage;
    }

    public void setPatientProfileImage(String patientProfileImage) {
        this.patientProfileImage = patientProfileImage;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Stores only into this class's own id field.
     */
    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getOrganizationNote() {
        return organizationNote;
    }

    public void setOrganizationNote(String organizationNote) {
        this.organizationNote = organizationNote;
    }

    /**
     * A second time-difference value alongside timeDifference; both are independent strings, and
     * setting one does not touch the other.
     */
    public String getOrganizationTimeDifference() {
        return organizationTimeDifference;
    }

    public void setOrganizationTimeDifference(String organizationTimeDifference) {
        this.organizationTimeDifference = organizationTimeDifference;
    }

    public String getOrganizationUUId() {
        return organizationUUId;
    }

    public void setOrganizationUUId(String organizationUUId) {
        this.organizationUUId = organizationUUId;
    }

    /**
     * The code and name of the organization's time zone are stored separately and never reconciled
     * here.
     */
    public String getOrganizationTimezoneCode() {
        return organizationTimezoneCode;
    }

    public void setOrganizationTimezoneCode(String organizationTimezoneCode) {
        this.organizationTimezoneCode = organizationTimezoneCode;
    }

    public String getOrganizationTimezoneName() {
        return organizationTimezoneName;
    }

    public void setOrganizationTimezoneName(String organizationTimezoneName) {
        this.organizationTimezoneName = organizationTimezoneName;
    }

    /**
     * Branch id and branchName are set independently; nothing keeps them in step.
     */
    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    /**
     * Returns the public field scheduledDateStringcc, which code may also assign directly.
     */
    public String getScheduledDateStringcc() {
        return scheduledDateStringcc;
    }

    public void setScheduledDateStringcc(String scheduledDateStringcc) {
        this.scheduledDateStringcc = scheduledDateStringcc;
    }

    /**
     * Returns the public field scheduledTime, which code may also assign directly.
     */
    public String getScheduledTime() {
        return scheduledTime;
    }

    public void setScheduledTime(String scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

}
