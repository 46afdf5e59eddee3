package com.privonex.health.hppatient.modules.hplist.model;

import java.io.Serializable;

/**
 * One consultation timing of a doctor: the day of the week and its start and end, given as
 * minutes since midnight.
 */
public class SlotsModel implements Serializable {
    public String dayOfWeek;
    /**
     * Minutes since midnight held as text, e.g. "570" for 9:30. Parse before comparing, since "90"
     * sorts after "570" as text.
     */
    public String startTime;
    public String endTime;

    public String getDayOfWeek() {
        return this.dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
