/*
 * Groups a list of PrescriptionItems under its own id for JSON exchange. toString prints the id
 * and the items, and each item in turn prints its MedicationModel label.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Prescription extends BaseModel {
    private List<PrescriptionItems> items;
    private String id;

    public List<PrescriptionItems> getItems() {
        return items;
    }

    public void setItems(List<PrescriptionItems> items) {
        this.items = items;
    }


    @Override
    public String toString() {
        return "ClassPojo [id = " + id + ", items = " + items + "]";
    }

    /**
     * These accessors replace BaseModel's id accessors with this class's own id field. Jackson and
     * any code holding a BaseModel reference therefore read and write this field.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

}
