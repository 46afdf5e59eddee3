/*
 * Holds a list of encounters with a count and a status string for Jackson JSON mapping; accessors
 * only read or write their own fields.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class LogConsultationsList extends BaseModel {
    private List<Encounters> encounters;
    /**
     * count is a nullable Long kept as given, not derived from the size of encounters.
     */
    private Long count;
    private String status;

    public LogConsultationsList() {
    }

    public Long getCount() {
        return count;
    }

    public List<Encounters> getEncounters() {
        return encounters;
    }

    public String getStatus() {
        return status;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public void setEncounters(List<Encounters> encounters) {
        this.encounters = encounters;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString()
    {
        // Prints status and encounters, then a fixed consultations label with no value after it;
        // count does not appear in the output.
        return "ClassPojo [status = " + status + ", encounters = " + encounters + ", consultations = ]";
    }
}
