/*
 * Holds one appointment's details as plain mutable state: the doctor and organization it belongs
 * to, the requested and scheduled date and time, several timezone values, fees, payment and status
 * values, and an optional linked Encounter. Most values are strings kept exactly as set, with no
 * parsing, validation or conversion between the timezone fields. Each value is reached through a
 * plain getter and setter. Many fields are also public, so a direct field write and a setter call
 * change the same value.
 */
package com.privonex.health.hppatient.modules.appointments.model;

import com.privonex.health.hppatient.controller.BaseModel;
import com.privonex.health.hppatient.models.ServicesModel;
import com.privonex.health.hppatient.modules.consultation.model.Encounter;

public class AppointmentsModel extends BaseModel {
    /**
     * Shared constant string exposed to other classes; no member of this class reads it.
     */
    public static final String NO_SHOW = "no_show";
    /**
     * Public fields can be written directly or through their setters; both paths assign the same
     * field, so a direct write is what the getter later returns.
     */
    public String drName;
    /**
     * Held by reference: the getter returns the very object passed to the setter, so changes made
     * through it are seen by every holder of this model.
     */
    public ServicesModel servicesModel;
    /**
     * Date, time and timezone are kept as separate raw strings; nothing here parses or combines
     * them, so their format is agreed between whoever fills and reads them.
     */
    public String requestedDate;
    public String paymentStatus;
    public String requestedTime;
    public String timezone;
    /**
     * Separate from the private encounter object further down; setting one never updates the
     * other.
     */
    public String encounterID;
    public String payOnline;
    /**
     * Stored as a string, not a number, so any arithmetic or formatting must parse it first.
     */
    public String consultationFee;
    public String status;
    public String scheduledDateStringcc;
    public String questionStatusName;
    public String reson;
    public String type;
    public String timeDifference;
    public String scheduledTime;
    /**
     * These organization fields are private and reachable only through their accessors, unlike the
     * public appointment fields above.
     */
    private String organizationTimezoneName;
    private String organizationTimeDifference;
    private String appointmentTimezoneCode;
    private String organizationNote;
    private String organizationTimezoneCode;
    public String invoice;
    public boolean isPaid;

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

    /**
     * organizationName can change only through setOrganizationName, while organizationId is also
     * public and can be assigned directly.
     */
    private String organizationName;
    public String organizationId;
    public String logoUrl;

    public String getEmployeeId() {
        return employeeId;
    }
    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }
    public String employeeId;
    public String id;
    public String uuid;

    /**
     * Starts at 0 until setViewType is called; nothing here limits its range.
     */
    private int viewType;

    public int getViewType() {
        return viewType;
    }
    public String getBranchName() {
        return branchName;
    }
    public String getBranchId() {
        return branchId;
    }
    private String branchName;
    private String branchId;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
    /**
     * Unlike the other setters, returns this so a call can be chained, e.g. new
     * AppointmentsModel().setDrGender(g) yields the model itself.
     */
    public AppointmentsModel setDrGender(String drGender) {
        this.drGender = drGender;
        return this;
    }

    public String getDrGender() {
        return drGender;
    }

    private String drGender;

    /**
     * Overrides the BaseModel accessors, so calls through a BaseModel reference read and write
     * this class's public id field.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Leaves every field at its Java default: strings and object references null, viewType 0 and
     * both booleans false.
     */
    public AppointmentsModel() {
    }

    public String getDrName() {
        return drName;
    }

    public ServicesModel getServicesModel() {
        return servicesModel;
    }

    public String getRequestedDate() {
        return requestedDate;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getRequestedTime() {
        return requestedTime;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getEncounterID() {
        return encounterID;
    }

    public String getPayOnline() {
        return payOnline;
    }

    public String getConsultationFee() {
        return consultationFee;
    }

    public String getStatus() {
        return status;
    }

    public String getScheduledDateStringcc() {
        return scheduledDateStringcc;
    }

    public String getQuestionStatusName() {
        return questionStatusName;
    }

    public String getReson() {
        return reson;
    }

    public String getType() {
        return type;
    }

    public String getTimeDifference() {
        return timeDifference;
    }

    public String getScheduledTime() {
        return scheduledTime;
    }

    public String getOrganizationNote() {
        return organizationNote;
    }

    public String getOrganizationTimeDifference() {
        return organizationTimeDifference;
    }

    public String getAppointmentTimezoneCode() {
        return appointmentTimezoneCode;
    }

    public String getOrganizationTimezoneCode() {
        return organizationTimezoneCode;
    }

    public void setDrName(String drName) {
        this.drName = drName;
    }

    public void setServicesModel(ServicesModel servicesModel) {
        this.servicesModel = servicesModel;
    }

    public void setRequestedDate(String requestedDate) {
        this.requestedDate = requestedDate;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setRequestedTime(String requestedTime) {
        this.requestedTime = requestedTime;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setEncounterID(String encounterID) {
        this.encounterID = encounterID;
    }

    public void setPayOnline(String payOnline) {
        this.payOnline = payOnline;
    }

    public void setConsultationFee(String consultationFee) {
        this.consultationFee = consultationFee;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setScheduledDateStringcc(String scheduledDateStringcc) {
        this.scheduledDateStringcc = scheduledDateStringcc;
    }

    public void setQuestionStatusName(String questionStatusName) {
        this.questionStatusName = questionStatusName;
    }

    public void setReson(String reson) {
        this.reson = reson;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTimeDifference(String timeDifference) {
        this.timeDifference = timeDifference;
    }

    public void setScheduledTime(String scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public void setOrganizationNote(String organizationNote) {
        this.organizationNote = organizationNote;
    }

    public void setOrganizationTimeDifference(String organizationTimeDifference) {
        this.organizationTimeDifference = organizationTimeDifference;
    }

    public void setAppointmentTimezoneCode(String appointmentTimezoneCode) {
        this.appointmentTimezoneCode = appointmentTimezoneCode;
    }

    public void setOrganizationTimezoneCode(String organizationTimezoneCode) {
        this.organizationTimezoneCode = organizationTimezoneCode;
    }
    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }


    public String getOrganizationTimezoneName() {
        return organizationTimezoneName;
    }

    public void setOrganizationTimezoneName(String organizationTimezoneName) {
        this.organizationTimezoneName = organizationTimezoneName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
    /**
     * Null until setEncounter is called, because the constructor creates none.
     */
    public Encounter getEncounter() {
        return encounter;
    }

    public void setEncounter(Encounter encounter) {
        this.encounter = encounter;
    }

    private Encounter encounter;



    /**
     * The method and the public field share the name isPaid; Java keeps methods and fields apart,
     * so both compile and this returns the field, which starts false.
     */
    public boolean isPaid() {
        return isPaid;
    }

    /**
     * Assigns the same public isPaid field that callers may also write directly.
     */
    public void setIsPaid(boolean paid) {
        isPaid = paid;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }
    /**
     * Starts false; the field is private, so only setRescheduledByDoctor changes it.
     */
    public boolean isRescheduledByDoctor() {
        return isRescheduledByDoctor;
    }

    public void setRescheduledByDoctor(boolean rescheduledByDoctor) {
        isRescheduledByDoctor = rescheduledByDoctor;
    }

    private boolean isRescheduledByDoctor;
}
