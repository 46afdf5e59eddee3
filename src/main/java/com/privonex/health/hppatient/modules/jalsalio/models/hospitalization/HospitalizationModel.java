/*
 * Holds one hospitalization record that Jackson reads from and writes to JSON, with setters that
 * return the same instance so calls can be chained. Unknown JSON properties are ignored when
 * reading, and null or empty values, including empty strings and lists, are omitted when writing.
 * Dates are kept as raw strings. getFormattedStartDate and getFormattedEndDate pass them through
 * AppUtils.reformatDateWithFallback with two date patterns and fall back to the stored string when
 * that yields nothing usable. Attachments are held in two lists of different element types, set
 * independently.
 */
package com.privonex.health.hppatient.modules.jalsalio.models.hospitalization;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import app.ui.handlers.AppUtils;
import com.privonex.health.hppatient.controller.BaseModel;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.models.AttachmentModel;

import java.util.List;

/**
 * POJO class for hospitalization data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class HospitalizationModel extends BaseModel {

    private List<AttachmentModel> attachments;

    private String hospitalName;

    /**
     * Boxed Boolean, so it is null until set; unboxing it to boolean without a check throws
     * NullPointerException.
     */
    private Boolean canDelete;

    private String doctorName;

    private String startDate;

    private String endDate;

    private String reason;

    /**
     * Boxed Integer, null until set, so unboxing it without a check throws NullPointerException.
     */
    private Integer historyCount;

    private String hospitalizationId;

    private String diagnosis;

    private String complications;

    private List<AttachImageModel> uploadedAttachments;

    public List<AttachmentModel> getAttachments() {
        return attachments;
    }

    public Boolean getCanDelete() {
        return canDelete;
    }

    public String getComplications() {
        return complications;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Skips the call for a null or whitespace-only endDate and returns it unchanged. Otherwise it
     * asks AppUtils to reformat with the two patterns and, if the result is null or blank, returns
     * the raw endDate instead. The result is therefore null only when endDate is null, and a value
     * that cannot be reformatted is shown as stored.
     */
    public String getFormattedEndDate(){
        if (getEndDate() != null && !getEndDate().trim().isEmpty()) {
            String formattedDate = AppUtils.reformatDateWithFallback(
                    getEndDate(),
                    "dd MMM yyyy",
                    "dd/MM/yyyy"
            );
            // Guards against the helper returning null or an empty string, so a failed reformat
            // falls through to the raw value rather than displaying nothing.
            if (formattedDate != null && !formattedDate.trim().isEmpty()) {
                return formattedDate;
            }
        }
        return getEndDate();
    }

    /**
     * Follows the same steps as getFormattedEndDate for startDate. Null or blank input is returned
     * as is, and a null or blank reformat result falls back to the stored startDate.
     */
    public String getFormattedStartDate(){
        if (getStartDate() != null && !getStartDate().trim().isEmpty()) {
            String formattedDate = AppUtils.reformatDateWithFallback(
                    getStartDate(),
                    "dd MMM yyyy",
                    "dd/MM/yyyy"
            );
            if (formattedDate != null && !formattedDate.trim().isEmpty()) {
                return formattedDate;
            }
        }
        return getStartDate();
    }

    public Integer getHistoryCount() {
        return historyCount;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getHospitalizationId() {
        return hospitalizationId;
    }

    public String getReason() {
        return reason;
    }

    public String getStartDate() {
        return startDate;
    }

    public List<AttachImageModel> getUploadedAttachments() {
        return uploadedAttachments;
    }

    /**
     * Like every setter here, it returns this, so calls such as
     * setHospitalName(...).setDoctorName(...) can be chained on one instance.
     */
    public HospitalizationModel setAttachments(List<AttachmentModel> attachments) {
        this.attachments = attachments;
        return this;
    }

    public HospitalizationModel setCanDelete(Boolean canDelete) {
        this.canDelete = canDelete;
        return this;
    }

    public HospitalizationModel setComplications(String complications) {
        this.complications = complications;
        return this;
    }

    public HospitalizationModel setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
        return this;
    }

    public HospitalizationModel setDoctorName(String doctorName) {
        this.doctorName = doctorName;
        return this;
    }

    public HospitalizationModel setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    public HospitalizationModel setHistoryCount(Integer historyCount) {
        this.historyCount = historyCount;
        return this;
    }

    public HospitalizationModel setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
        return this;
    }

    public HospitalizationModel setHospitalizationId(String hospitalizationId) {
        this.hospitalizationId = hospitalizationId;
        return this;
    }

    public HospitalizationModel setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public HospitalizationModel setStartDate(String startDate) {
        this.startDate = startDate;
        return this;
    }

    public HospitalizationModel setUploadedAttachments(List<AttachImageModel> uploadedAttachments) {
        this.uploadedAttachments = uploadedAttachments;
        return this;
    }
}
