/*
 * Carries a named package and its list of Trackable items from JSON, skipping unknown keys on read
 * and omitting null or empty values on write.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class CcPackage extends BaseModel {
    private String name;
    private List<Trackable> trackables;

    public String getName() {
        return this.name;
    }

    public List<Trackable> getTrackables() {
        return this.trackables;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the list as passed, without copying it, so later changes made through the caller's
     * reference show through getTrackables.
     */
    public void setTrackables(List<Trackable> trackables) {
        this.trackables = trackables;
    }

    @Override
    public String toString() {
        return "ClassPojo [name = " + this.name + ", trackables = " + this.trackables + "]";
    }
}
