/*
 * Turns one blood-sugar reading into the tracker upload JSON, taking the config only from the
 * offline record's stored config string and never building one.
 */
package com.privonex.health.hppatient.modules.mytrackers.models.sensor;

import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.ihealth.model.BulkTrackerEntryData;

import org.json.JSONException;
import org.json.JSONObject;

public class BloodSugarModel extends BaseSensorModel {

    public BloodSugarModel(OfflineTrackerDataModel offlineTrackerDataModel) {
        super(offlineTrackerDataModel);
    }

    public BloodSugarModel(String key,String value) {
        super(key, value);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject object = new JSONObject();

        object.putOpt("trackerUUID", "-1");
        object.putOpt("config", new JSONObject(this.getOfflineTrackerDataModel().getConfigJson()!=null?this.getOfflineTrackerDataModel().getConfigJson():""));
        object.putOpt("timeStampKey", this.getDateCreated());
        object.putOpt("trackerType", "3");
        // A record with no source set is reported as a manual entry.
        object.putOpt("entryTakenFrom", this.getOfflineTrackerDataModel().getTakenFrom()==null?BulkTrackerEntryData.TAKEN_FROM_MANUAL:this.getOfflineTrackerDataModel().getTakenFrom());
        // The date comes from the same creation value sent as timeStampKey, written month-first in
        // 24-hour form.
        object.putOpt("date", AppUtils.formatTimestamp(this.getDateCreated(), "MM-dd-yyyy HH:mm:ss"));
        return object;
    }

}
