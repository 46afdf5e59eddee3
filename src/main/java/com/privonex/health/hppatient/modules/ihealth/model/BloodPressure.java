/*
 * Holds one blood pressure reading read from an org.json object. Systolic HP, diastolic LP and
 * heart rate HR are kept as strings, MDate is scaled from seconds to milliseconds, and the source
 * passes through AppUtils.getReadingSourceLabel. BulkTrackerEntryData(BloodPressure) and
 * Config(BloodPressure) consume it; Config sends only HP and LP.
 */
package com.privonex.health.hppatient.modules.ihealth.model;

import app.ui.handlers.AppUtils;

import org.json.JSONObject;

public class BloodPressure {

    private String dataID;
    /**
     * The JSON constructor never fills this field, so it is non-null only after the setter is
     * called.
     */
    private String dinnerSituation;

    private String HP;
    private String LP;
    private String HR;

    private String note;

    private String dataSource;
    /**
     * Left at 0 unless set, which selects the non-Google-Fit date formatting in
     * BulkTrackerEntryData.
     */
    private int takeFrom = 0;

    private Long mDate;


    public BloodPressure() {
    }

    /**
     * optString returns "" for a missing key, so HP, LP and HR are never null here; a missing
     * MDate yields a timestamp of 0.
     */
    public BloodPressure(JSONObject jsonObject) {
        this.dataID = jsonObject.optString("DataID");
        this.HP = jsonObject.optString("HP");
        this.LP = jsonObject.optString("LP");
        this.HR = jsonObject.optString("HR");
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

    public String getDinnerSituation() {
        return dinnerSituation;
    }

    public void setDinnerSituation(String dinnerSituation) {
        this.dinnerSituation = dinnerSituation;
    }

    public String getHP() {
        return HP;
    }

    public void setHP(String HP) {
        this.HP = HP;
    }

    public String getLP() {
        return LP;
    }

    public void setLP(String LP) {
        this.LP = LP;
    }

    public String getHR() {
        return HR;
    }

    public void setHR(String HR) {
        this.HR = HR;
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
