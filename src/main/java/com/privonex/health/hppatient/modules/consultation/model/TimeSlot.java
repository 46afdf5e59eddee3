/*
 * Describes one day of a schedule as JSON data: the day label, whether it is a working day and the
 * list of Time entries for that day. Unknown keys are skipped on input, and null or empty values
 * are left out on output.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class TimeSlot extends BaseModel {
private Boolean isWorking;

private String day;

/**
 * This list is named like the enclosing class but holds Time objects. It stays null, not empty,
 * when the JSON has no slots.
 */
private List<Time> timeSlot;

    public Boolean getIsWorking() {
        return isWorking;
    }

    public void setIsWorking(Boolean isWorking) {
        this.isWorking = isWorking;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<Time> getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(List<Time> timeSlot) {
        this.timeSlot = timeSlot;
    }

    @Override
    public String toString() {
        return "ClassPojo [isWorking = " + isWorking + ", day = " + day + ", timeSlot = " + timeSlot + "]";
    }
}
