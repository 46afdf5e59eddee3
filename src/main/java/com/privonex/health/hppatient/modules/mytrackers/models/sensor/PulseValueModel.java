/*
 * Turns one pulse reading into upload JSON in the same way as the other offline-record models. A
 * stored config string from the record is used when present. Otherwise a config is built from the
 * reading's value with the location fixed to wrist, and a missing source is reported as a manual
 * entry.
 */
package com.privonex.health.hppatient.modules.mytrackers.models.sensor;

import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.ihealth.model.BulkTrackerEntryData;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PulseValueModel extends BaseSensorModel{

    public PulseValueModel(OfflineTrackerDataModel offlineTrackerDataModel) {
        super(offlineTrackerDataModel);
    }

    public PulseValueModel(String value) {
        // The key defaults to the current time in milliseconds, written as a decimal string, so a
        // reading created now is keyed by this instant.
        this("" + Calendar.getInstance().getTimeInMillis(), value);
    }

    public PulseValueModel(String key, String value) {
        super(key,value);
    }

    private JSONObject getConfigJson() throws JSONException {
        JSONObject config = new JSONObject();
        // Version is written as the string "1", whereas PulseModel writes the number 1.
        config.putOpt("version", "1");
        JSONArray fieldsArray = new JSONArray();
        fieldsArray.put(getFieldJson("Pulse", this.getValue()));
        fieldsArray.put(getFieldJson("Location", "Wrist"));
        config.putOpt("fields", fieldsArray);
        config.putOpt("note","");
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
        // A non-null stored config string is parsed and used as it is, so getValue is read only
        // when the record has no stored config.
        object.putOpt("config", this.getOfflineTrackerDataModel().getConfigJson()!=null?new JSONObject(this.getOfflineTrackerDataModel().getConfigJson()):getConfigJson());
        object.putOpt("timeStampKey", this.getDateCreated());
        object.putOpt("trackerType", "8");
        object.putOpt("entryTakenFrom", this.getOfflineTrackerDataModel().getTakenFrom()==null?BulkTrackerEntryData.TAKEN_FROM_MANUAL:this.getOfflineTrackerDataModel().getTakenFrom());
        object.putOpt("date", AppUtils.formatTimestamp(this.getDateCreated(), "MM-dd-yyyy HH:mm:ss"));
        return object;
    }
}
