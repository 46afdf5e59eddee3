/*
 * Holds one medication record that is read from and written to JSON through Jackson. Its fields
 * are reached both as public fields and through getters and setters. The record feeds
 * PrescriptionItems and the medication list of Patient. Equality is keyed on the medication id,
 * and toString builds a short display label from the name and dosage strength. The dosage form
 * fields start filled, so a record created in code or parsed without them still carries a form.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

/**
 * Jackson skips JSON keys that have no matching property instead of failing. On output it drops
 * null values and empty strings or collections, so dosageTaken is not written while it still holds
 * its initial "".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class MedicationModel extends BaseModel {
    /**
     * These two defaults stay in place whenever incoming JSON leaves the keys out. Because they
     * are non-empty, NON_EMPTY always writes them back out, even if the server never sent a form.
     */
    public String dosageForm = "1";
    public String dosageFormName = "Tablet";
    public String dosageTaken = "";
    public String medStr;
    public Boolean isLongTerm;
    private String name;
    private String dosageStrength;
    private Boolean canDelete;
    private String startDate;
    private String endDate;
    private String prescribedBy;
    private String prescribedFor;
    private String prescribedQuantity;
    private String medicationStatus;
    private String expectedSideEffects;
    private String medicineDosage;
    private String howTaken;
    private String medicationId;
    private String notes;
    private String dosageStrengthString;

    @Override
    public boolean equals(Object o) {
        // Apart from an object with itself, equality holds only when both sides carry a non-null
        // medicationId, so two distinct models without ids never match. A non-MedicationModel argument throws
        // ClassCastException instead of returning false.
        if (this == o) {
            return true;
        }
        if (this.medicationId != null && o != null && ((MedicationModel) o).getMedicationId() != null){
            return this.medicationId.equalsIgnoreCase(((MedicationModel) o).getMedicationId());
        }
        return false;
    }

    public Boolean getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(Boolean canDelete) {
        this.canDelete = canDelete;
    }

    public String getExpectedSideEffects() {
        return expectedSideEffects;
    }

    public void setExpectedSideEffects(String expectedSideEffects) {
        this.expectedSideEffects = expectedSideEffects;
    }

    public String getHowTaken() {
        return howTaken;
    }

    public void setHowTaken(String howTaken) {
        this.howTaken = howTaken;
    }

    public String getMedicationId() {
        return medicationId;
    }

    public void setMedicationId(String medicationId) {
        this.medicationId = medicationId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPrescribedBy() {
        return prescribedBy;
    }

    public void setPrescribedBy(String prescribedBy) {
        this.prescribedBy = prescribedBy;
    }

    public String getPrescribedFor() {
        return prescribedFor;
    }

    public void setPrescribedFor(String prescribedFor) {
        this.prescribedFor = prescribedFor;
    }

    public String getPrescribedQuantity() {
        return prescribedQuantity;
    }

    public void setPrescribedQuantity(String prescribedQuantity) {
        this.prescribedQuantity = prescribedQuantity;
    }

    public String getMedicationStatus() {
        return medicationStatus;
    }

    public void setMedicationStatus(String medicationStatus) {
        this.medicationStatus = medicationStatus;
    }

    public String getMedicineDosage() {
        return medicineDosage;
    }

    public void setMedicineDosage(String medicineDosage) {
        this.medicineDosage = medicineDosage;
    }

    public String getDosageStrength() {
        return dosageStrength;
    }

    public String getDosageForm() {
        return dosageForm;
    }

    public void setDosageForm(String dosageForm) {
        this.dosageForm = dosageForm;
    }

    public String getDosageFormName() {
        return dosageFormName;
    }

    public void setDosageFormName(String dosageFormName) {
        this.dosageFormName = dosageFormName;
    }

    public void setDosageStrength(String dosageStrength) {
        this.dosageStrength = dosageStrength;
    }


    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }


    public void setName(String name) {
        this.name = name;
    }

    /**
     * The accessors drop the "is" prefix while the public field keeps it, and both paths read and
     * write the same value. A null here means "not set", which is different from false.
     */
    public Boolean getLongTerm() {
        return isLongTerm;
    }

    public void setLongTerm(Boolean longTerm) {
        isLongTerm = longTerm;
    }
    public String getDosageStrengthString() {
        return dosageStrengthString;
    }

    public void setDosageStrengthString(String dosageStrengthString) {
        this.dosageStrengthString = dosageStrengthString;
    }



    /**
     * Builds the display label from the trimmed name. The strength is appended in parentheses only
     * when both the name and the strength are non-blank, and the strength itself is not trimmed.
     * For example, name "  Aspirin " with strength "500 mg" gives "Aspirin (500 mg)". Strength "
     * " gives just "Aspirin". A null name gives "" whatever the strength is.
     */
    @Override
    public String toString() {
        String mname = name != null ? name.trim() : "";
        return mname + (!mname.trim().isEmpty() && dosageStrength != null && !dosageStrength.trim().isEmpty() ? " (" + dosageStrength + ")" : "");
    }

    public String getDosageTaken() {
        return dosageTaken;
    }

    public void setDosageTaken(String dosageTaken) {
        this.dosageTaken = dosageTaken;
    }

    public String getName() {
        return name;
    }

    public String getMedStr() {
        return medStr;
    }

    public void setMedStr(String medStr) {
        this.medStr = medStr;
    }

}
