/*
 * Holds one review note as JSON data: its text, a patient-visibility value and a list of History
 * entries. The fields are public and also exposed through accessors, and the id accessors override
 * BaseModel's.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ReviewNotes extends BaseModel {
    public List<History> history;
    public String id;
    public String messageText;
    /**
     * Kept as an Integer rather than a Boolean. It stays null when the key is absent, and
     * NON_EMPTY then leaves it out of the output.
     */
    public Integer isPatientVisible;

    public List<History> getHistory() {
        return history;
    }

    public void setHistory(List<History> history) {
        this.history = history;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public Integer getIsPatientVisible() {
        return isPatientVisible;
    }

    public void setIsPatientVisible(Integer isPatientVisible) {
        this.isPatientVisible = isPatientVisible;
    }


}
