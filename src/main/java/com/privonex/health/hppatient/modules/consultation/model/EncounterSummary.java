/*
 * Gathers the details of one encounter: doctor, patient, an AssistedTeamUser, attachments of the
 * trackers module's Attachments type, review notes, an RmSubscription, a lab order count, a reason
 * and timing strings. Jackson fills it from JSON, ignoring unknown keys, and on write drops null
 * fields as well as empty strings and lists. The getters and setters only read and write fields,
 * and nothing is computed or checked here.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class EncounterSummary extends BaseModel {
    private AssistedTeamUser assistedTeamUser;
    /**
     * Stored by reference. Because an empty list is omitted on output, writing and then reading
     * the object back yields null here, not an empty list.
     */
    private List<Attachments> attachments;
    private String consultationTime;
    private String dateCreatedTimezone;
    private Doctor doctor;
    private String id;
    /**
     * The count arrives as a string, so a caller that needs a number must parse it and handle null
     * or non-numeric text.
     */
    private String labOrderCount;
    private Patient patient;
    private String publishStatus;
    private String reason;
    private List<ReviewNotes> reviewNotes;
    /**
     * Public, unlike the other fields, so it can be set directly as well as through
     * setRmSubscription. Jackson still sees a single rmSubscription property.
     */
    public RmSubscription rmSubscription;
    private String startTime;

    public AssistedTeamUser getAssistedTeamUser() {
        return this.assistedTeamUser;
    }

    public List<Attachments> getAttachments() {
        return this.attachments;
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

    /**
     * Overrides BaseModel's id accessor so that the value is the id field declared in this class.
     */
    @Override
    public String getId() {
        return this.id;
    }

    public String getLabOrderCount() {
        return this.labOrderCount;
    }

    public Patient getPatient() {
        return this.patient;
    }

    public String getPublishStatus() {
        return this.publishStatus;
    }

    public String getReason() {
        return this.reason;
    }

    public List<ReviewNotes> getReviewNotes() {
        return this.reviewNotes;
    }

    public RmSubscription getRmSubscription() {
        return this.rmSubscription;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setAssistedTeamUser(AssistedTeamUser assistedTeamUser) {
        this.assistedTeamUser = assistedTeamUser;
    }

    public void setAttachments(List<Attachments> attachments) {
        this.attachments = attachments;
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

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public void setLabOrderCount(String labOrderCount) {
        this.labOrderCount = labOrderCount;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReviewNotes(List<ReviewNotes> reviewNotes) {
        this.reviewNotes = reviewNotes;
    }

    public void setRmSubscription(RmSubscription rmSubscription) {
        this.rmSubscription = rmSubscription;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
