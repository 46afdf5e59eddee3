package com.privonex.health.hppatient.modules.jalsalio.models.notes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import org.json.JSONObject;

/**
 * One note on a PHR item or illness: its text and creation date as the server writes them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Notes {
    private String note;
    private String dateCreated;

    /**
     * No-argument constructor used when Jackson builds the object; unknown properties are ignored
     * and null or "" fields are left out when it is written.
     */
    public Notes() {
    }

    public Notes(JSONObject object) {
        // isNull is also true for an absent key, so a missing key gives null rather than "".
        note = object.isNull("note") ? null : object.optString("note");
        dateCreated = object.isNull("dateCreated") ? null : object.optString("dateCreated");
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }
}
