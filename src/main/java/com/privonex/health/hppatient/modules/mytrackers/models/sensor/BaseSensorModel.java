package com.privonex.health.hppatient.modules.mytrackers.models.sensor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One sensor reading: either a key (its time in milliseconds, "0" when the device gave none) and
 * a value, or an offline record whose date is the key. Subclasses write it out as a tracker entry.
 */
public abstract class BaseSensorModel {

    private String dateCreated;
    private String value;
    private OfflineTrackerDataModel offlineTrackerDataModel;

    public BaseSensorModel(OfflineTrackerDataModel offlineTrackerDataModel) {
        this.offlineTrackerDataModel = offlineTrackerDataModel;
        // The offline record's date becomes the key; value stays null in this case.
        this.dateCreated = offlineTrackerDataModel.getDate();
    }

    public BaseSensorModel(String key, String value) {
        this.dateCreated = key;
        this.value = value;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getValue() {
        return value;
    }

    public int getValueAsInt() {
        // Throws NumberFormatException for null, blank, decimal (e.g. "5.5") or non-digit text.
        return Integer.parseInt(value);
    }

    public long getTimeInMillis() {
        // Key must be whole-number millisecond text; "0" gives 0, anything else non-numeric throws
        // NumberFormatException.
        return Long.parseLong(dateCreated);
    }

    public OfflineTrackerDataModel getOfflineTrackerDataModel() {
        return offlineTrackerDataModel;
    }

    public abstract JSONObject toJSON() throws JSONException;
}
