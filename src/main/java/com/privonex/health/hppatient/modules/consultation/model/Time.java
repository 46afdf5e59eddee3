package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

/**
 * One working slot of a day ("timeSlot[i]"): begin and end time as the server writes them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Time extends BaseModel {
    /**
     * Kept as the server writes them. Nothing here parses either time or checks that beginTime
     * precedes endTime.
     */
    private String beginTime;
    private String endTime;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        // Debug text only; its "ClassPojo" label does not name this class.
        return "ClassPojo [beginTime = " + beginTime + ", endTime = " + endTime + "]";
    }
}
