/*
 * Holds one weight reading parsed from a JSON object, with a getter and setter for each value.
 * Unlike SpO2 and Temp, it keeps no measurement time or time zone. The no-argument constructor
 * leaves every field null except takeFrom.
 */
package com.privonex.health.hppatient.modules.ihealth.model;

import app.ui.handlers.AppUtils;

import org.json.JSONObject;

public class Weight {
    private String dataID;
    private Double WeightValue;
    private String note;
    private Long mDate;
    private String dataSource;
    /**
     * The JSON constructor does not set this, so it stays 0 unless setTakeFrom is called.
     */
    private int takeFrom = 0;

    public Weight() {
    }

    public Weight(JSONObject jsonObject) {
        this.dataID = jsonObject.optString("DataID");
        // optDouble gives NaN when WeightValue is missing or not a number.
        this.WeightValue = jsonObject.optDouble("WeightValue");
        // MDate is scaled by 1000, so 1700 becomes 1700000. A missing MDate gives 0.
        this.mDate = jsonObject.optLong("MDate") * 1000;
        this.note = jsonObject.optString("Note");
        this.dataSource = AppUtils.getReadingSourceLabel(jsonObject.optString("DataSource"));
    }

    public String getDataID() {
        return dataID;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getNote() {
        return note;
    }

    public int getTakeFrom() {
        return takeFrom;
    }

    public Double getWeightValue() {
        return WeightValue;
    }

    public Long getmDate() {
        return mDate;
    }

    public void setDataID(String dataID) {
        this.dataID = dataID;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setWeightValue(Double weightValue) {
        WeightValue = weightValue;
    }

    public void setmDate(Long mDate) {
        this.mDate = mDate;
    }

    public void setTakeFrom(int takeFrom) {
        this.takeFrom = takeFrom;
    }
}
