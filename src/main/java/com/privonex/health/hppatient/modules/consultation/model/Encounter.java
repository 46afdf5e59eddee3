/*
 * Represents one encounter: its type, timing strings, publish status, uuid, and the nested
 * invoice, consultation, doctor and patient objects. Jackson binds it to JSON, ignoring unknown
 * keys and dropping null or empty values on write. It implements Serializable directly instead of
 * extending BaseModel, so its id accessors are its own and override nothing. The TYPE_ constants
 * give the numeric encounter kinds, while the type field itself is a string.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Encounter implements Serializable {
    /**
     * Declared out of numeric order. The values run from 1 to 5 with no gaps or repeats. Because
     * type is a String, comparing it with a constant such as TYPE_VIDEO_CONSULTATION needs
     * Integer.parseInt(type) first, which throws NumberFormatException on null or non-numeric
     * text; alternatively, compare against String.valueOf of the constant.
     */
    public static final int TYPE_CLINIC_CONSULTATION = 1;
    public static final int TYPE_MEDICAL_REPORT_REVIEW = 5;
    public static final int TYPE_PATIENT_QUESTION_FOLLOWUP = 3;
    public static final int TYPE_REMOTE_MONITORING_FOLLOWUP = 4;
    public static final int TYPE_VIDEO_CONSULTATION = 2;
    private Invoice billInvoice;
    private Consultation consultation;
    private String consultationTime;
    private String dateCreatedTimezone;
    private Doctor doctor;
    private String id;
    private Patient patient;
    private String publishStatus;
    private String startTime;
    private String type;
    /**
     * A separate display text. Nothing here keeps it in step with type.
     */
    private String typeTxt;
    private String uuid;

    public Invoice getBillInvoice() {
        return this.billInvoice;
    }

    public Consultation getConsultation() {
        return this.consultation;
    }

    public String getConsultationTime() {
        return this.consultationTime;
    }

    public String getDateCreatedTimezone() {
        return this.dateCreatedTimezone;
    }

    public Doctor getDoctor() {
        return this.doctor;
    }

    public String getId() {
        return this.id;
    }

    public Patient getPatient() {
        return this.patient;
    }

    public String getPublishStatus() {
        return this.publishStatus;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getType() {
        return this.type;
    }

    public String getTypeTxt() {
        return this.typeTxt;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setBillInvoice(Invoice billInvoice) {
        this.billInvoice = billInvoice;
    }

    public void setConsultation(Consultation consultation) {
        this.consultation = consultation;
    }

    public void setConsultationTime(String consultationTime) {
        this.consultationTime = consultationTime;
    }

    public void setDateCreatedTimezone(String dateCreatedTimezone) {
        this.dateCreatedTimezone = dateCreatedTimezone;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeTxt(String typeTxt) {
        this.typeTxt = typeTxt;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Prints only the scalar fields startTime, id, typeTxt, dateCreatedTimezone, type and
     * consultationTime. It leaves out billInvoice, consultation, doctor, patient, publishStatus
     * and uuid, so no nested object is printed.
     */
    @Override
    public String toString() {
        return "ClassPojo [startTime = " + this.startTime + ", id = " + this.id + ", typeTxt = " + this.typeTxt + ", dateCreatedTimezone = " + this.dateCreatedTimezone + ", type = " + this.type + ", consultationTime = " + this.consultationTime + "]";
    }
}
