/*
 * Holds one surgery or procedure record with an int id and a delete flag. Its public string fields
 * cover name, text, who performed it, implants, notes, and a date split into day, month and year
 * strings. Getters and setters only read or assign fields, with no parsing or checks.
 */
package com.privonex.health.hppatient.modules.jalsalio.models.surgeries_procedures;

import com.privonex.health.hppatient.controller.BaseModel;

public class SurgeriesProceduresMainListModel extends BaseModel {

    public String text = "";
    public String doneBy = "";
    /**
     * The three date parts are independent strings. No code here combines or validates them, so a
     * month without a year, for example, is stored as given.
     */
    public String proceduresDate = "";
    public String proceduresMonth = "";
    public String proceduresYear = "";
    public String implants = "";
    public String name = "";
    public String notes = "";

    /**
     * Being an int, this reads 0 until setResorceId is called. canDelete likewise reads false
     * until set.
     */
    public int resorceId;
    public boolean canDelete;

    public String getDoneBy() {
        return doneBy;
    }

    public String getImplants() {
        return implants;
    }

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    public String getProceduresDate() {
        return proceduresDate;
    }

    public String getProceduresMonth() {
        return proceduresMonth;
    }

    public String getProceduresYear() {
        return proceduresYear;
    }

    public int getResorceId() {
        return resorceId;
    }

    public String getText() {
        return text;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setDoneBy(String doneBy) {
        this.doneBy = doneBy;
    }

    public void setImplants(String implants) {
        this.implants = implants;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setProceduresDate(String proceduresDate) {
        this.proceduresDate = proceduresDate;
    }

    public void setProceduresMonth(String proceduresMonth) {
        this.proceduresMonth = proceduresMonth;
    }

    public void setProceduresYear(String proceduresYear) {
        this.proceduresYear = proceduresYear;
    }

    public void setResorceId(int resorceId) {
        this.resorceId = resorceId;
    }

    public void setText(String text) {
        this.text = text;
    }
}
