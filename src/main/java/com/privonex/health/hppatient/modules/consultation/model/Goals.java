package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

/**
 * A care goal set in the consultation, with its target date as display text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Goals extends BaseModel {
    /**
     * NON_EMPTY on the class drops a null or empty name or description when written.
     */
    private String name;
    private String description;
    /**
     * Text as the server formats it. Parse it before comparing or sorting it as a date.
     */
    private String proposedAchievementDateTxt;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProposedAchievementDateTxt() {
        return proposedAchievementDateTxt;
    }

    public void setProposedAchievementDateTxt(String proposedAchievementDateTxt) {
        this.proposedAchievementDateTxt = proposedAchievementDateTxt;
    }
}
