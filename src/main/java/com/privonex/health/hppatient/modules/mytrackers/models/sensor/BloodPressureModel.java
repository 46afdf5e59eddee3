/*
 * Turns one blood-pressure reading held in an offline tracker record into the JSON object used for
 * tracker upload. toJSON reuses the record's stored config string when it has one. Otherwise it
 * builds a config whose fields hold the systolic and diastolic values and whose note comes from
 * the record.
 */
package com.privonex.health.hppatient.modules.mytrackers.models.sensor;

import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.ihealth.model.BulkTrackerEntryData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BloodPressureModel extends BaseSensorModel {

    public BloodPressureModel(OfflineTrackerDataModel offlineTrackerDataModel) {
        super(offlineTrackerDataModel);
    }

    /**
     * Because putOpt skips null values, a null note or a null reading value leaves that key out
     * instead of writing null.
     */
    private JSONObject getConfigJson() throws JSONException {
        JSONObject config = new JSONObject();
        config.putOpt("version", "1");
        JSONArray fieldsArray = new JSONArray();
        fieldsArray.put(getFieldJson("Systolic", this.getOfflineTrackerDataModel().getValueOne()));
        fieldsArray.put(getFieldJson("Diastolic", this.getOfflineTrackerDataModel().getValueTwo()));
        config.putOpt("fields", fieldsArray);
        config.putOpt("note", this.getOfflineTrackerDataModel().getNote());
        return config;
    }

    private JSONObject getFieldJson(String key,String value) throws JSONException {
        JSONObject paramsJO = new JSONObject();
        paramsJO.putOpt("label", key);
        paramsJO.putOpt("name", key);
        paramsJO.putOpt("value", value);
        return paramsJO;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject object = new JSONObject();
        object.putOpt("trackerUUID", "-1");
        // A stored config string takes precedence and is parsed as JSON, so a malformed string
        // throws JSONException here; only a null string falls back to the config built above.
        object.putOpt("config", this.getOfflineTrackerDataModel().getConfigJson()!=null?new JSONObject(this.getOfflineTrackerDataModel().getConfigJson()):getConfigJson());
        object.putOpt("timeStampKey", this.getDateCreated());
        object.putOpt("trackerType", "1");
        // A record with no source set is reported as a manual entry.
        object.putOpt("entryTakenFrom", this.getOfflineTrackerDataModel().getTakenFrom()==null?BulkTrackerEntryData.TAKEN_FROM_MANUAL:this.getOfflineTrackerDataModel().getTakenFrom());
        object.putOpt("date", AppUtils.formatTimestamp(this.getDateCreated(), "MM-dd-yyyy HH:mm:ss"));
        return object;
    }
}
