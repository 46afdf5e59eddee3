/*
 * Holds one vaccination record with an int id and a delete flag. Disease name, lot, vaccination
 * date, details, notes and text are strings that start empty. Getters and setters only read or
 * assign the public fields, with no date parsing or other checks.
 */
package com.privonex.health.hppatient.modules.jalsalio.models.vaccination;

import com.privonex.health.hppatient.controller.BaseModel;

public class VaccinationMainListModel extends BaseModel {

    public String text = "";
    public String notes = "";
    public String diseaseName = "";
    public String lot = "";
    /**
     * Kept as a raw string exactly as set; nothing here converts it to a date type.
     */
    public String vaccinatedDate = "";
    public String details = "";
    /**
     * Reads 0 until setResorceId runs, and canDelete reads false until setCanDelete(true).
     */
    public int resorceId;
    public boolean canDelete;


    public String getDetails() {
        return details;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public String getLot() {
        return lot;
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

    public String getVaccinatedDate() {
        return vaccinatedDate;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public void setLot(String lot) {
        this.lot = lot;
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

    public void setVaccinatedDate(String vaccinatedDate) {
        this.vaccinatedDate = vaccinatedDate;
    }

}
