/*
 * Holds a category's id, name, patient count and status as Jackson reads them from JSON, skipping
 * unknown keys and leaving null or empty values out when written.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

@JsonIgnoreProperties(ignoreUnknown = true)

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Category extends BaseModel {
    /**
     * These fields are public, so code can change them without going through the setters. Both
     * routes write the same storage, and Jackson maps each field and its accessors to one
     * property.
     */
    public Integer categoryId;
    public String name;
    public Integer patientCount;
    public Integer status;

    public Integer getCategoryId() {
        return this.categoryId;
    }

    public String getName() {
        return this.name;
    }

    public Integer getPatientCount() {
        return this.patientCount;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatientCount(Integer patientCount) {
        this.patientCount = patientCount;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
