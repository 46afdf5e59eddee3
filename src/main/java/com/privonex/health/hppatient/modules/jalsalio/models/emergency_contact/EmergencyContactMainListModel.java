/*
 * Holds one emergency contact entry as public fields with matching getters and setters. Every
 * String field starts as "", so getters return an empty string rather than null until null is
 * assigned. resorceId starts at 0 and canDelete at false.
 */
package com.privonex.health.hppatient.modules.jalsalio.models.emergency_contact;

import com.privonex.health.hppatient.controller.BaseModel;

public class EmergencyContactMainListModel extends BaseModel {
    public String text = "";
    public String name = "";
    public String relation = "";
    public String notes = "";
    /**
     * A single string; nothing here splits or validates it, so any separation of several numbers
     * is left to whoever writes and reads it.
     */
    public String contactNumbers = "";
    public String location = "";
    public int resorceId;
    /**
     * Primitive, so an instance that is never set reports false from isCanDelete.
     */
    public boolean canDelete;

    public String getContactNumbers() {
        return contactNumbers;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    public String getRelation() {
        return relation;
    }

    public int getResorceId() {
        return resorceId;
    }

    public String getText() {
        return text;
    }

    public void setContactNumbers(String contactNumbers) {
        this.contactNumbers = contactNumbers;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setResorceId(int resorceId) {
        this.resorceId = resorceId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }
}
