/*
 * Holds one dated history entry, with its text and id, as read from JSON. Unknown keys are
 * skipped, and null or empty values are omitted on write.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

@JsonIgnoreProperties(ignoreUnknown = true)

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class History extends BaseModel {
    /**
     * These fields are public, so code can assign them directly and bypass the setters. That
     * includes the id, which the overridden BaseModel accessors return.
     */
    public String dateCreated;
    public String history;
    public String id;

    public String getDateCreated() {
        return this.dateCreated;
    }

    public String getHistory() {
        return this.history;
    }

    @Override
    public String getId() {
        return this.id;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }
}
