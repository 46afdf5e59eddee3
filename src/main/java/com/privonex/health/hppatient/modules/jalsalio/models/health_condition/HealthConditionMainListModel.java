/*
 * Holds one health condition entry as public fields with matching getters and setters. All String
 * fields start as "", so a new instance yields empty strings rather than null until null is
 * assigned. resorceId defaults to 0 and canDelete to false. No method here derives one field from
 * another or checks them against each other.
 */
package com.privonex.health.hppatient.modules.jalsalio.models.health_condition;

import com.privonex.health.hppatient.controller.BaseModel;

public class HealthConditionMainListModel extends BaseModel {
    public String text = "";
    public String notes = "";
    public String illnessStatus = "";
    /**
     * The date, month and year parts of the diagnosis are stored as separate strings with no
     * parsing, so any of them may be empty while the others are filled.
     */
    public String diagnosedDate = "";
    public String diagnosedMonth = "";
    public String diagnosedYear = "";
    public String treatedBy = "";
    /**
     * A single string rather than a list; any grouping of several medications is left to the code
     * that fills and reads it.
     */
    public String medications = "";
    public int resorceId;
    /**
     * Primitive flag defaulting to false, so isCanDelete never returns null.
     */
    public boolean canDelete;

    public String getDiagnosedDate() {
        return diagnosedDate;
    }

    public String getDiagnosedMonth() {
        return diagnosedMonth;
    }

    public String getDiagnosedYear() {
        return diagnosedYear;
    }

    public String getIllnessStatus() {
        return illnessStatus;
    }

    public String getMedications() {
        return medications;
    }

    public String getNotes() {
        return notes;
    }

    public int getResorceId() {
        return resorceId;
    }

    public String getText() {
        return text;
    }

    public String getTreatedBy() {
        return treatedBy;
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

    public void setIllnessStatus(String illnessStatus) {
        this.illnessStatus = illnessStatus;
    }

    public void setMedications(String medications) {
        this.medications = medications;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setResorceId(int resorceId) {
        this.resorceId = resorceId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTreatedBy(String treatedBy) {
        this.treatedBy = treatedBy;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }
}
