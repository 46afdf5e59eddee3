package com.privonex.health.hppatient.modules.jalsalio.models.medication;

import com.privonex.health.hppatient.controller.BaseModel;

/**
 * One dosage row of a medication: the quantity taken, its unit (id and label), how often and when,
 * plus the form icon shown beside the row. Text fields start as "".
 */
public class MedicationDosageModel extends BaseModel {

    /**
     * Each text field starts as "" so an untouched row reads as empty text, not null. A setter
     * given null replaces that default, and the getter then returns null.
     */
    private String dosageQuantityInput = "";
    private String dosageQuantitySelect = "";
    private String dosageQuantityDrop = "";
    private String dosageQuantityFrequency = "";
    private String dosageQuantityTaken = "";
    /**
     * Drawable resource id of the form icon beside the row; 0 until set.
     */
    private int imageResId;

    public String getDosageQuantityInput() {
        return dosageQuantityInput;
    }

    public void setDosageQuantityInput(String dosageQuantityInput) {
        this.dosageQuantityInput = dosageQuantityInput;
    }

    public String getDosageQuantitySelect() {
        return dosageQuantitySelect;
    }

    public void setDosageQuantitySelect(String dosageQuantitySelect) {
        this.dosageQuantitySelect = dosageQuantitySelect;
    }

    public String getDosageQuantityDrop() {
        return dosageQuantityDrop;
    }

    public void setDosageQuantityDrop(String dosageQuantityDrop) {
        this.dosageQuantityDrop = dosageQuantityDrop;
    }

    public String getDosageQuantityFrequency() {
        return dosageQuantityFrequency;
    }

    public void setDosageQuantityFrequency(String dosageQuantityFrequency) {
        this.dosageQuantityFrequency = dosageQuantityFrequency;
    }

    public String getDosageQuantityTaken() {
        return dosageQuantityTaken;
    }

    public void setDosageQuantityTaken(String dosageQuantityTaken) {
        this.dosageQuantityTaken = dosageQuantityTaken;
    }

    public int getImageResId() {
        return imageResId;
    }

    /**
     * Takes a resource id, not a drawable; 0 leaves the row with no valid icon id.
     */
    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }
}
