/*
 * Holds one medicine line of a prescription, with every value kept as the raw string the list
 * screen copies from the server JSON. PrescriptionsMainListActivity fills it through the setters
 * and adds it to a PrescriptionMainListModel. The detail screen later passes those items to its
 * list adapter.
 */
package com.privonex.health.hppatient.modules.prescriptions.model;

import com.privonex.health.hppatient.controller.BaseModel;

public class PrescriptionItemsModel extends BaseModel {
    private String id;
    private String startDate;
    private String longTerm;
    private String medicationId;
    private String medicineName;
    private String quantity;
    private String howTaken;
    /**
     * The parser sets this to an empty string when the JSON item lacks endDate, whereas the other
     * fields stay null when their key is missing.
     */
    private String endDate;
    private String dosage;

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public void setHowTaken(String howTaken) {
        this.howTaken = howTaken;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setLongTerm(String longTerm) {
        this.longTerm = longTerm;
    }

    public void setMedicationId(String medicationId) {
        this.medicationId = medicationId;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getLongTerm() {
        return longTerm;
    }

    public String getMedicationId() {
        return medicationId;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getHowTaken() {
        return howTaken;
    }

    /**
     * Overrides BaseModel's id accessors; the value is the item's id string from the JSON and is
     * never parsed as a number.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

}
