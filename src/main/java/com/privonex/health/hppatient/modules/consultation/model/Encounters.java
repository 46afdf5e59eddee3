/*
 * Pairs a date string with the list of Encounter objects under it. Jackson reads it from JSON,
 * skipping unknown keys and omitting null or empty values. It is Serializable rather than a
 * BaseModel.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Encounters implements Serializable {
    private String date;
    private List<Encounter> value;

    public String getDate() {
        return this.date;
    }

    public List<Encounter> getValue() {
        return this.value;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setValue(List<Encounter> value) {
        this.value = value;
    }

    /**
     * Prints the list through each Encounter's own toString, which omits the nested objects.
     */
    @Override
    public String toString() {
        return "ClassPojo [value = " + this.value + ", date = " + this.date + "]";
    }
}
