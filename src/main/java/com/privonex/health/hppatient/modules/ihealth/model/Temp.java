/*
 * Holds one reading with a numeric Result parsed from a JSON object, plus a getter and setter for
 * each value. The JSON constructor reads the same DataID, MDate, Note, measurement_time, time zone
 * and DataSource fields as SpO2, in the same way. The no-argument constructor leaves every field
 * null except takeFrom.
 */
package com.privonex.health.hppatient.modules.ihealth.model;

import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import org.json.JSONObject;

public class Temp {
    private String dataID;
    private Double Result;
    private String note;
    private String dataSource;
    private Long mDate;
    private String measurement_time;
    private String time_zone;
    /**
     * Neither constructor reads this from JSON, so it stays 0 unless setTakeFrom is called.
     */
    private int takeFrom = 0;
    public Temp() {

    }

    /**
     * optString gives "" for absent text keys, so missing DataID, Note or measurement_time values
     * are empty strings rather than null.
     */
    public Temp(JSONObject jsonObject) {
        this.dataID = jsonObject.optString("DataID");
        // optDouble returns NaN when Result is missing or not numeric, so Result is never null
        // after this constructor.
        this.Result = jsonObject.optDouble("Result");
        // MDate is scaled by 1000, so 1700 becomes 1700000. A missing MDate yields 0.
        this.mDate = jsonObject.optLong("MDate") * 1000;
        this.note = jsonObject.optString("Note");
        this.measurement_time = jsonObject.optString("measurement_time");
        this.time_zone = StringUtils.appendJsonField(jsonObject, "time_zone", StringUtils.createBuilder("GMT"));
        this.dataSource = AppUtils.getReadingSourceLabel(jsonObject.optString("DataSource"));
    }

    public String getDataID() {
        return dataID;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getMeasurement_time() {
        return measurement_time;
    }

    public String getNote() {
        return note;
    }

    public Double getResult() {
        return Result;
    }

    public int getTakeFrom() {
        return takeFrom;
    }

    public String getTime_zone() {
        return time_zone;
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

    public void setMeasurement_time(String measurement_time) {
        this.measurement_time = measurement_time;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setResult(Double result) {
        Result = result;
    }

    public void setTakeFrom(int takeFrom) {
        this.takeFrom = takeFrom;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    public void setmDate(Long mDate) {
        this.mDate = mDate;
    }
}
