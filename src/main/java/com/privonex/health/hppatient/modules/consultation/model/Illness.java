/*
 * Describes a health condition: its name, status and who treated it, the diagnosis as full-date,
 * month and year strings, whether it can be deleted, and lists of medications and notes from the
 * jalsalio module. Jackson fills it from JSON with unknown keys ignored and leaves null or empty
 * values out on write. Beyond field access, its only behaviour is toString, which yields the name.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.privonex.health.hppatient.controller.BaseModel;
import com.privonex.health.hppatient.modules.jalsalio.models.medication.MedicationForHealthConditionModel;
import com.privonex.health.hppatient.modules.jalsalio.models.notes.Notes;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Illness extends BaseModel {
    /**
     * The field name starts with a capital letter. Jackson binds through the accessors, so the
     * annotation on the setter fixes the JSON key.
     */
    private Long IllnessId;
    /**
     * Boxed, so it is null when absent. Unboxing it to a boolean without a null check throws
     * NullPointerException.
     */
    private Boolean canDelete;
    /**
     * The date, month and year are three separate strings. Nothing here derives the month or year
     * from the full date, so a caller may find only some of them set.
     */
    private String diagnosedDate;
    private String diagnosedMonth;
    private String diagnosedYear;
    private String illnessStatus;
    private List<MedicationForHealthConditionModel> medications;
    private String name;
    private List<Notes> notes;
    private String treatedBy;

    public Boolean getCanDelete() {
        return this.canDelete;
    }

    public String getDiagnosedDate() {
        return this.diagnosedDate;
    }

    public String getDiagnosedMonth() {
        return this.diagnosedMonth;
    }

    public String getDiagnosedYear() {
        return this.diagnosedYear;
    }

    public Long getIllnessId() {
        return this.IllnessId;
    }

    public String getIllnessStatus() {
        return this.illnessStatus;
    }

    public List<MedicationForHealthConditionModel> getMedications() {
        return this.medications;
    }

    public String getName() {
        return this.name;
    }

    public List<Notes> getNotes() {
        return this.notes;
    }

    public String getTreatedBy() {
        return this.treatedBy;
    }

    public void setCanDelete(Boolean canDelete) {
        this.canDelete = canDelete;
    }


    public void setDiagnosedDate(String diagnosedDate) {
        this.diagnosedDate = diagnosedDate;
    }

    public void setDiagnosedMonth(String diagnosedMonth) {
        this.diagnosedMonth = diagnosedMonth;
    }

    public void setDiagnosedYear(String diagnosedYear) {
        this.diagnosedYear = diagnosedYear;
    }

    /**
     * Without this annotation, Jackson would take the key illnessId from the setter name. With it,
     * input must use IllnessId, and a key spelled illnessId is silently skipped because unknown
     * keys are ignored.
     */
    @JsonProperty("IllnessId")
    public void setIllnessId(Long l) {
        this.IllnessId = l;
    }

    public void setIllnessStatus(String illnessStatus) {
        this.illnessStatus = illnessStatus;
    }

    public void setMedications(List<MedicationForHealthConditionModel> medications) {
        this.medications = medications;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotes(List<Notes> notes) {
        this.notes = notes;
    }

    public void setTreatedBy(String treatedBy) {
        this.treatedBy = treatedBy;
    }

    /**
     * Returns the name alone, so a null name makes toString return null, and string concatenation
     * then shows the word null.
     */
    @Override
    public String toString() {
        return this.name;
    }
}
