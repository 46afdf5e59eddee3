/*
 * Holds one height reading read from an org.json object: HeightValue as a double, MDate scaled
 * from seconds to milliseconds, and the source label from AppUtils. Config(Height) multiplies the
 * value by 100 through MeterToCM, and BulkTrackerEntryData(Height) tags the entry with type "45".
 */
package com.privonex.health.hppatient.modules.ihealth.model;

import app.ui.handlers.AppUtils;

import org.json.JSONObject;

public class Height {

    private String dataID;
    private Double HeightValue;
    private String note;
    private String dataSource;
    private int takeFrom = 0;
    private Long mDate;


    public Height() {
    }

    public Height(JSONObject jsonObject) {
        this.dataID = jsonObject.optString("DataID");
        // optDouble yields NaN when the key is missing, which MeterToCM passes on as "NaN".
        this.HeightValue = jsonObject.optDouble("HeightValue");
        this.mDate = jsonObject.optLong("MDate") * 1000;
        this.note = jsonObject.optString("Note");
        this.dataSource = AppUtils.getReadingSourceLabel(jsonObject.optString("DataSource"));
    }

    public String getDataID() {
        return dataID;
    }

    public void setDataID(String dataID) {
        this.dataID = dataID;
    }

    /**
     * Config calls toString on this, so it must be non-null; only the no-argument constructor
     * leaves it null.
     */
    public Double getHeightValue() {
        return HeightValue;
    }

    public void setHeightValue(Double HeightValue) {
        this.HeightValue =HeightValue;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public int getTakeFrom() {
        return takeFrom;
    }

    public void setTakeFrom(int takeFrom) {
        this.takeFrom = takeFrom;
    }

    public Long getmDate() {
        return mDate;
    }

    public void setmDate(Long mDate) {
        this.mDate = mDate;
    }
}
