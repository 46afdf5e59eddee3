/*
 * Carries one day-of-week entry with start and end times as long values, through public fields or
 * accessors. Jackson skips unknown JSON properties on read and drops empty values on write, and
 * Serializable lets instances pass through Java serialization.
 */
package com.privonex.health.hppatient.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ConsultationTimingsModel extends BaseModel implements Serializable {
    public String dayOfWeek;

    public long endTime;

    public long startTime;

    public String getDayOfWeek ()
    {
        return dayOfWeek;
    }

    public void setDayOfWeek (String dayOfWeek)
    {
        this.dayOfWeek = dayOfWeek;
    }

    public long getEndTime ()
    {
        return endTime;
    }

    public void setEndTime (long endTime)
    {
        this.endTime = endTime;
    }

    public long getStartTime ()
    {
        return startTime;
    }

    public void setStartTime (long startTime)
    {
        this.startTime = startTime;
    }

}
