/*
 * Holds one medication entry as a flat record of public fields. They cover schedule, source,
 * prescription, dates, dosage detail and side effects, plus long-term, status and delete flags.
 * Each getter and setter simply reads or assigns one field. No field is derived from another, so
 * setting one leaves the rest unchanged. MedicationForHealthConditionModel in this document fills
 * only the name and id of an instance.
 */
package com.privonex.health.hppatient.modules.jalsalio.models.medication;

import com.privonex.health.hppatient.controller.BaseModel;

public class MedicationMainListModel extends BaseModel {

    /**
     * Like every string field except medicationStatus, this starts as "", so an unfilled entry
     * reads as empty text rather than null.
     */
    public String name = "";

    public String frequency = "";

    public String howTaken = "";
    public String itemType = "";
    public String notes = "";
    public String obtainedFrom = "";
    public String prescribedBy = "";
    public String prescribedFor = "";
    /**
     * Dates are kept as raw strings. Nothing here parses them or checks that the start comes
     * before the end.
     */
    public String startDate = "";
    public String endDate = "";

    public String medicineDosage = "";
    public String expectedSideEffects = "";


    /**
     * The seven dosage fields are set independently. For example, setting dosageForm does not
     * change dosageFormName, so callers must keep paired values in step themselves.
     */
    public String dosageForm = "";
    public String dosageFormName = "";
    public String dosageTaken = "";
    public String dosageWhenTaken = "";
    public String dosageQuantity = "";
    public String dosageStrength = "";
    public String whenTakenType = "";

    /**
     * This is separate from dosageStrength. Neither setter writes the other, so the two can
     * disagree.
     */
    public String dosageStrengthString = "";

    /**
     * The field and its getter share the name isLongTerm, and the setter is setIsLongTerm. The
     * field defaults to false.
     */
    public boolean isLongTerm;
    /**
     * This has no initializer, so unlike the string fields above it is null until
     * setMedicationStatus runs.
     */
    public String medicationStatus;

    /**
     * Defaults to false until setCanDelete(true) is called.
     */
    public boolean canDelete;

    public String getDosageForm() {
        return dosageForm;
    }

    public String getDosageFormName() {
        return dosageFormName;
    }

    public String getDosageQuantity() {
        return dosageQuantity;
    }

    public String getDosageStrength() {
        return dosageStrength;
    }

    public String getDosageStrengthString() {
        return dosageStrengthString;
    }

    public String getDosageTaken() {
        return dosageTaken;
    }

    public String getDosageWhenTaken() {
        return dosageWhenTaken;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getExpectedSideEffects() {
        return expectedSideEffects;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getHowTaken() {
        return howTaken;
    }

    public String getItemType() {
        return itemType;
    }

    /**
     * Can return null on a fresh instance, since medicationStatus starts unset.
     */
    public String getMedicationStatus() {
        return medicationStatus;
    }

    public String getMedicineDosage() {
        return medicineDosage;
    }

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    public String getObtainedFrom() {
        return obtainedFrom;
    }

    public String getPrescribedBy() {
        return prescribedBy;
    }

    public String getPrescribedFor() {
        return prescribedFor;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getWhenTakenType() {
        return whenTakenType;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    /**
     * Reads the boolean field of the same name; Java lets a method and a field share one name.
     */
    public boolean isLongTerm() {
        return isLongTerm;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setDosageForm(String dosageForm) {
        this.dosageForm = dosageForm;
    }

    public void setDosageFormName(String dosageFormName) {
        this.dosageFormName = dosageFormName;
    }

    public void setDosageQuantity(String dosageQuantity) {
        this.dosageQuantity = dosageQuantity;
    }

    public void setDosageStrength(String dosageStrength) {
        this.dosageStrength = dosageStrength;
    }

    public void setDosageStrengthString(String dosageStrengthString) {
        this.dosageStrengthString = dosageStrengthString;
    }

    public void setDosageTaken(String dosageTaken) {
        this.dosageTaken = dosageTaken;
    }

    public void setDosageWhenTaken(String dosageWhenTaken) {
        this.dosageWhenTaken = dosageWhenTaken;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExpectedSideEffects(String expectedSideEffects) {
        this.expectedSideEffects = expectedSideEffects;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setHowTaken(String howTaken) {
        this.howTaken = howTaken;
    }

    /**
     * The parameter is named longTerm, so the plain assignment reaches the field without needing
     * this.
     */
    public void setIsLongTerm(boolean longTerm) {
        isLongTerm = longTerm;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setMedicationStatus(String medicationStatus) {
        this.medicationStatus = medicationStatus;
    }

    public void setMedicineDosage(String medicineDosage) {
        this.medicineDosage = medicineDosage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setObtainedFrom(String obtainedFrom) {
        this.obtainedFrom = obtainedFrom;
    }

    public void setPrescribedBy(String prescribedBy) {
        this.prescribedBy = prescribedBy;
    }

    public void setPrescribedFor(String prescribedFor) {
        this.prescribedFor = prescribedFor;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setWhenTakenType(String whenTakenType) {
        this.whenTakenType = whenTakenType;
    }
}
