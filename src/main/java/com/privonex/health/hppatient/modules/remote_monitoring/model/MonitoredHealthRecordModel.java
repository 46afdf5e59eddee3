/*
 * Carries breached and missed value counts and flags for a monitored health record as a
 * Jackson-mapped bean, skipping unknown input properties and leaving null or empty values out of
 * the output.
 */
package com.privonex.health.hppatient.modules.remote_monitoring.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class MonitoredHealthRecordModel extends BaseModel {

    /**
     * Counts and flags are boxed, so an absent JSON value stays null; the class never checks that
     * a count agrees with its matching flag.
     */
    private Integer breachedValueCount;
    private Boolean isValueBreached;
    private Boolean isValueMissed;
    private Integer missedValueCount;

    public Integer getBreachedValueCount() {
        return breachedValueCount;
    }

    public Boolean getIsValueBreached() {
        return isValueBreached;
    }

    public Boolean getIsValueMissed() {
        return isValueMissed;
    }

    public Integer getMissedValueCount() {
        return missedValueCount;
    }

    public void setBreachedValueCount(Integer breachedValueCount) {
        this.breachedValueCount = breachedValueCount;
    }

    public void setIsValueBreached(Boolean isValueBreached) {
        this.isValueBreached = isValueBreached;
    }

    public void setIsValueMissed(Boolean isValueMissed) {
        this.isValueMissed = isValueMissed;
    }

    public void setMissedValueCount(Integer missedValueCount) {
        this.missedValueCount = missedValueCount;
    }

}
