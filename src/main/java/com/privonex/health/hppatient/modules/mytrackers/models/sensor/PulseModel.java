/*
 * Holds one pulse reading that can be serialized for upload and ordered by value. Unlike the
 * offline-record models, toJSON always builds its config from the reading's own value with a fixed
 * wrist location. It takes the date from getTimeInMillis instead of the creation value and writes
 * no entryTakenFrom. SensorEntries creates these for each averaged band.
 */
package com.privonex.health.hppatient.modules.mytrackers.models.sensor;

import app.ui.handlers.AppUtils;

import java.util.Calendar;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PulseModel extends BaseSensorModel implements Comparator<PulseModel> {

    public PulseModel(OfflineTrackerDataModel offlineTrackerDataModel) {
        super(offlineTrackerDataModel);
    }

    public PulseModel(String value) {
        // The key defaults to the current time in milliseconds, written as a decimal string.
        this("" + Calendar.getInstance().getTimeInMillis(), value);
    }

    public PulseModel(String key, String value) {
        super(key,value);
    }

    private JSONObject getConfigJson() throws JSONException {
        JSONObject config = new JSONObject();
        // Version is written as the number 1 here, while the sibling models write the string "1".
        config.putOpt("version", 1);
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
        object.putOpt("config", getConfigJson());
        object.putOpt("timeStampKey", this.getDateCreated());
        object.putOpt("trackerType", "8");
        // Only the 24-hour "date" is sent.
        String timeMillis = this.getTimeInMillis()+"";
        object.putOpt("date", AppUtils.formatTimestamp(timeMillis, "MM-dd-yyyy HH:mm:ss"));
        return object;
    }

    /**
     * Orders readings by their pulse value, so a model can pick the highest and lowest reading.
     */
    @Override
    public int compare(PulseModel first, PulseModel second) {
        // Integer.compare returns only the sign of the difference, avoiding the overflow that
        // subtracting two ints can give; for example, 60 against 72 gives a negative result.
        return Integer.compare(first.getValueAsInt(), second.getValueAsInt());
    }
}
