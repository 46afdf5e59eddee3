/*
 * Builds a medication line for a health condition from one JSON object. It copies name, quantity,
 * unit and medStr as strings, and wraps a nested "medication" object into a
 * MedicationMainListModel. The setters allow later changes.
 */
package com.privonex.health.hppatient.modules.jalsalio.models.medication;

import com.privonex.health.hppatient.controller.BaseModel;

import org.json.JSONObject;

public class MedicationForHealthConditionModel extends BaseModel {
    
    private String name = "";
    private String quantity = "";
    private String unit = "";

    private String medStr = "";

    private MedicationMainListModel medication;

    /**
     * optString returns "" for a missing key, so absent fields become empty strings instead of
     * throwing.
     */
    public MedicationForHealthConditionModel(JSONObject data){
        this.setId(data.optString("id"));
        this.setName(data.optString("name"));
        this.setQuantity(data.optString("quantity"));
        this.setUnit(data.optString("unit"));
        this.setMedStr(data.optString("medStr"));


        this.setMedStr(data.optString("medStr"));

        // This is created even when no nested object exists, so getMedication returns non-null
        // unless setMedication(null) is called.
        medication = new MedicationMainListModel();

        // optJSONObject yields null when the key is missing or is not an object, which skips the
        // copy. Only "medicationId" and "medicationName" are read from it.
        JSONObject medData = data.optJSONObject("medication");
        if(medData != null) {
            medication.setId(medData.optString("medicationId"));
            medication.setName(medData.optString("medicationName"));
        }

    }

    public String getMedStr() {
        return medStr;
    }

    public MedicationMainListModel getMedication() {
        return medication;
    }

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setMedStr(String medStr) {
        this.medStr = medStr;
    }

    public void setMedication(MedicationMainListModel medication) {
        this.medication = medication;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
