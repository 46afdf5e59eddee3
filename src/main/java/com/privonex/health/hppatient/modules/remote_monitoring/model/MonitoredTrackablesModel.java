/*
 * Describes one trackable within a monitoring setup by pairing a nested tracker object with its
 * logging and monitoring frequencies, threshold and instruction text. Jackson binds it to JSON,
 * ignoring unknown properties and leaving out empty values.
 */
package com.privonex.health.hppatient.modules.remote_monitoring.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;
import com.privonex.health.hppatient.modules.mytrackers.models.MyTrackerModel;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class MonitoredTrackablesModel extends BaseModel {

    /**
     * Frequencies are stored as the strings received, with no check of which values are allowed.
     */
    private String loggingFrequency;
    private String monitoringFrequency;
    /**
     * Kept as free text; no numeric limits inside it are parsed here.
     */
    private String personalizedThreshold;
    /**
     * Jackson fills this from a nested JSON object, using the mapping rules of MyTrackerModel.
     */
    private MyTrackerModel trackable;
    private String trackerInstruction;

    public String getLoggingFrequency() {
        return loggingFrequency;
    }

    public String getMonitoringFrequency() {
        return monitoringFrequency;
    }

    public String getPersonalizedThreshold() {
        return personalizedThreshold;
    }

    public MyTrackerModel getTrackable() {
        return trackable;
    }

    public String getTrackerInstruction() {
        return trackerInstruction;
    }

    public void setLoggingFrequency(String loggingFrequency) {
        this.loggingFrequency = loggingFrequency;
    }

    public void setMonitoringFrequency(String monitoringFrequency) {
        this.monitoringFrequency = monitoringFrequency;
    }

    public void setPersonalizedThreshold(String personalizedThreshold) {
        this.personalizedThreshold = personalizedThreshold;
    }

    public void setTrackable(MyTrackerModel trackable) {
        this.trackable = trackable;
    }

    public void setTrackerInstruction(String trackerInstruction) {
        this.trackerInstruction = trackerInstruction;
    }

}
