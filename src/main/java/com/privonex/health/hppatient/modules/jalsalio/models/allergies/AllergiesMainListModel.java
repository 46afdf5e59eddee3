/*
 * Holds one allergy entry as public fields, each mirrored by a getter and setter, so callers can
 * read or write either way. Every String field starts as an empty string, so a fresh instance
 * returns "" rather than null from each String getter until null is assigned. resorceId starts at
 * 0 and canDelete at false. Nothing here parses, combines or cross-checks fields.
 */
package com.privonex.health.hppatient.modules.jalsalio.models.allergies;

import com.privonex.health.hppatient.controller.BaseModel;

public class AllergiesMainListModel extends BaseModel {
    public String text = "";
    public String triggeredBy = "";
    public String notes = "";
    /**
     * The date, month and year fields are independent strings with no parsing, so a partial value
     * such as only a year can be stored. Callers must keep the three consistent.
     */
    public String diagnosedDate = "";
    public String diagnosedMonth = "";
    public String diagnosedYear = "";
    public String howOftenItOccur = "";
    public String reaction = "";
    /**
     * medicationId, medicationName and medication are set separately. No code here keeps them in
     * step, so updating one leaves the other two unchanged.
     */
    public String medicationId = "";
    public String medicationName = "";
    public String medication = "";
    /**
     * Defaults to 0 when never set and is returned unchanged by getResorceId.
     */
    public int resorceId;
    /**
     * Primitive flag, so it defaults to false and can never be null.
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

    public String getHowOftenItOccur() {
        return howOftenItOccur;
    }

    public String getMedication() {
        return medication;
    }

    public String getMedicationId() {
        return medicationId;
    }

    public String getMedicationName() {
        return medicationName;
    }

    public String getNotes() {
        return notes;
    }

    public String getReaction() {
        return reaction;
    }

    public int getResorceId() {
        return resorceId;
    }

    public String getText() {
        return text;
    }

    public String getTriggeredBy() {
        return triggeredBy;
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

    public void setHowOftenItOccur(String howOftenItOccur) {
        this.howOftenItOccur = howOftenItOccur;
    }

    public void setMedication(String medication) {
        this.medication = medication;
    }

    public void setMedicationId(String medicationId) {
        this.medicationId = medicationId;
    }

    public void setMedicationName(String medicationName) {
        this.medicationName = medicationName;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setReaction(String reaction) {
        this.reaction = reaction;
    }

    public void setResorceId(int resorceId) {
        this.resorceId = resorceId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTriggeredBy(String triggeredBy) {
        this.triggeredBy = triggeredBy;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }
}
