package com.privonex.health.hppatient.modules.ihealth.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One labelled value of a reading's config, written as {"label", "name", "value"} like the fields
 * of a tracker entry.
 */
public class Field {

    private String label;
    private String name;
    private String value;

    public Field(String label, String name, String value) {
        this.label = label;
        this.name = name;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // putOpt leaves out a null label, name or value instead of writing a JSON null, so readers
        // must treat a missing key as null.
        jsonObject.putOpt("label", label);
        jsonObject.putOpt("name", name);
        jsonObject.putOpt("value", value);
        return jsonObject;
    }
}
