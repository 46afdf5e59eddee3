package com.privonex.health.hppatient.modules.consultation.model;

import java.io.Serializable;

/**
 * One row of the consultation log list: view type 0 is a date header (dateString), type 1 an
 * encounter. Serializable, because the detail screen receives it as the "MODEL" extra.
 */
public class EncounterAdapterModel implements Serializable {
    /**
     * Primitive, so an unset row reads as 0, which marks a date header.
     */
    private int viewType;
    private String dateString;
    /**
     * Encounter must itself be Serializable, or passing this row as an extra fails with
     * NotSerializableException.
     */
    private Encounter encounter;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public Encounter getEncounter() {
        return encounter;
    }

    public void setEncounter(Encounter encounter) {
        this.encounter = encounter;
    }
}
