package com.privonex.health.hppatient.modules.appointments.model;

import java.io.Serializable;

/**
 * One row of a doctor's weekly consultation timings: the day and its time slots as display text.
 */
public class AppointmentTimingModel implements Serializable {
    /**
     * Both fields are public and also have accessors. Both reach the same text, already formatted
     * for display.
     */
    public String week;
    public String time;

    public String getWeek() {
        return this.week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
