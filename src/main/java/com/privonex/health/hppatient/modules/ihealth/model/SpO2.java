/*
 * Holds one reading parsed from a JSON object, with a getter and setter for each stored value. The
 * JSON constructor copies the text fields directly and scales MDate by 1000. It builds the time
 * zone and data source through StringUtils and AppUtils helpers. The no-argument constructor
 * leaves every field null except takeFrom.
 */
package com.privonex.health.hppatient.modules.ihealth.model;

import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import org.json.JSONObject;

public class SpO2 {
    private String dataID;
    private String HR;
    private String BO;
    private String note;
    private String dataSource;
    private Long mDate;
    private String measurement_time;
    private String time_zone;
    /**
     * Neither constructor reads this from JSON, so it stays 0 unless setTakeFrom is called.
     */
    private int takeFrom = 0;

    public SpO2() {

    }


    /**
     * optString returns an empty string for absent keys, so a missing DataID, HR, BO, Note or
     * measurement_time becomes "" rather than null.
     */
    public SpO2(JSONObject jsonObject) {
        this.dataID = jsonObject.optString("DataID");
        this.HR = jsonObject.optString("HR");
        this.BO = jsonObject.optString("BO");
        // MDate is multiplied by 1000, so 1700 becomes 1700000. A missing MDate gives optLong's
        // default of 0, so mDate is 0, not null.
        this.mDate = jsonObject.optLong("MDate") * 1000;
        this.note = jsonObject.optString("Note");
        this.measurement_time = jsonObject.optString("measurement_time");
        // The time zone comes from StringUtils.appendJsonField, given the time_zone key and a
        // builder seeded with "GMT".
        this.time_zone = StringUtils.appendJsonField(jsonObject, "time_zone", StringUtils.createBuilder("GMT"));
        this.dataSource =  AppUtils.getReadingSourceLabel(jsonObject.optString("DataSource"));
    }

    public String getBO() {
        return BO;
    }

    public String getDataID() {
        return dataID;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getHR() {
        return HR;
    }

    public String getMeasurement_time() {
        return measurement_time;
    }

    public String getNote() {
        return note;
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

    public void setBO(String BO) {
        this.BO = BO;
    }

    public void setDataID(String dataID) {
        this.dataID = dataID;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setHR(String HR) {
        this.HR = HR;
    }

    public void setMeasurement_time(String measurement_time) {
        this.measurement_time = measurement_time;
    }

    public void setNote(String note) {
        this.note = note;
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
