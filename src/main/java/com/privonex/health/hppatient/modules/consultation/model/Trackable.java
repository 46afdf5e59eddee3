/*
 * Holds one tracked item parsed from JSON: its name, a monitoring frequency and an instruction
 * text, all kept as plain strings with no parsing or validation. It has no logic beyond its
 * accessors and toString.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Trackable extends BaseModel {
    private String frequencyOfMonitoring;
    private String name;
    private String trackerInstruction;

    public String getFrequencyOfMonitoring() {
        return frequencyOfMonitoring;
    }

    public void setFrequencyOfMonitoring(String frequencyOfMonitoring) {
        this.frequencyOfMonitoring = frequencyOfMonitoring;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTrackerInstruction() {
        return trackerInstruction;
    }

    public void setTrackerInstruction(String trackerInstruction) {
        this.trackerInstruction = trackerInstruction;
    }

    /**
     * Prints the fields in the order frequency, instruction, then name, which differs from the
     * order they are declared in.
     */
    @Override
    public String toString() {
        return "ClassPojo [frequencyOfMonitoring = " + frequencyOfMonitoring + ", trackerInstruction = " + trackerInstruction + ", name = " + name + "]";
    }
}
