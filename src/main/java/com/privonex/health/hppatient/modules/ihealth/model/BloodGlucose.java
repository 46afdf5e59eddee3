/*
 * Holds one blood glucose reading parsed from an org.json object so it can later be turned into an
 * upload entry. The two-argument constructor converts the value with AppUtils.convertGlucoseUnit,
 * maps the DinnerSituation code to a display label and maps the source through AppUtils. The
 * three-argument constructor copies those fields unchanged and also reads strTime. Both scale
 * MDate from seconds to milliseconds. BulkTrackerEntryData and Config read the result only through
 * the getters.
 */
package com.privonex.health.hppatient.modules.ihealth.model;

import app.ui.handlers.AppUtils;

import org.json.JSONObject;

public class BloodGlucose {

    /**
     * Some numeric code strings share a value across groups, for example WHILE_FASTING and LUNCH
     * are both "2", so a code alone does not say which group it belongs to; of these, only RANDOM,
     * AFTER_SNACKS and FASTING are checked by the converting constructor.
     */
    public static final String WHILE_FASTING = "2";
    public static final String BEFORE_MEALS = "3";
    public static final String AFTER_MEALS = "4";
    public static final String BREAKFAST = "1";
    public static final String LUNCH = "2";
    public static final String DINNER = "3";
    public static final String SNACK = "4";
    public static final String RANDOM = "9";
    public static final String AFTER_SNACKS = "8";
    public static final String FASTING = "10";
    public static final String FASTING_NEW = "Fasting";

    /**
     * These named situations are compared ignoring case against DinnerSituation in the converting
     * constructor.
     */
    public static final String BEFORE_BREAKFAST = "Before_breakfast";
    public static final String BEFORE_LUNCH = "Before_lunch";
    public static final String BEFORE_DINNER = "Before_dinner";
    public static final String AFTER_DINNER = "After_dinner";
    public static final String AT_MIDNIGHT = "At_midnight";
    public static final String AFTER_BREAKFAST = "After_breakfast";
    public static final String AFTER_LUNCH = "After_lunch";

    public static final String MANUAL = "Manual";
    public static final String DEVICE = "FromDevice";

    private Double bg;
    private String dataID;
    private String dinnerSituation;
    private String note;
    private String strDate;
    private String strTime;
    private String dataSource;
    /**
     * No constructor sets this, so it stays 0 until setTakeFrom is called, and
     * BulkTrackerEntryData then takes its non-Google-Fit branches.
     */
    private int takeFrom = 0;
    /**
     * Epoch milliseconds: both JSON constructors store MDate times 1000, so 1700000000 becomes
     * 1700000000000, and a missing MDate becomes 0.
     */
    private Long mDate;

    public BloodGlucose() {
    }

    /**
     * optString gives "" and optDouble gives NaN for missing keys, so fields read here are never
     * null, though bg may be NaN after conversion.
     */
    public BloodGlucose(JSONObject jsonObject, Integer unit) {
        this.dataID = jsonObject.optString("DataID");
        this.bg = AppUtils.convertGlucoseUnit(jsonObject.optDouble("BG"), unit);


        String situation = jsonObject.optString("DinnerSituation");
        // This default also covers an empty or unrecognised situation.
        String situationLabel = "Random";

        // Case-insensitive mapping: "after_lunch" gives "Post lunch", while "Before_breakfast",
        // "10" and "fasting" all give "Fasting"; the labels equal the Config constants such as
        // Config.POST_LUNCH.
        if (AFTER_BREAKFAST.equalsIgnoreCase(situation))
            situationLabel = "Post Breakfast";
        else if (AFTER_DINNER.equalsIgnoreCase(situation))
            situationLabel = "Post dinner";
        else if (AFTER_LUNCH.equalsIgnoreCase(situation))
            situationLabel = "Post lunch";
        else if (AT_MIDNIGHT.equalsIgnoreCase(situation))
            situationLabel = "Bed time";
        else if (BEFORE_BREAKFAST.equalsIgnoreCase(situation))
            situationLabel = "Fasting";
        else if (BEFORE_DINNER.equalsIgnoreCase(situation))
            situationLabel = "Pre dinner";
        else if (BEFORE_LUNCH.equalsIgnoreCase(situation))
            situationLabel = "Pre lunch";
        else if (RANDOM.equalsIgnoreCase(situation))
            situationLabel = "Random";
        else if (AFTER_SNACKS.equalsIgnoreCase(situation))
            situationLabel = "Post Snacks";
        else if (FASTING.equalsIgnoreCase(situation))
            situationLabel = "Fasting";
        else if (FASTING_NEW.equalsIgnoreCase(situation))
            situationLabel = "Fasting";


        // strTime is not read on this path and stays null.
        this.dinnerSituation = situationLabel;
        this.mDate = jsonObject.optLong("MDate") * 1000;
        this.note = jsonObject.optString("Note");
        this.strDate = jsonObject.optString("strDate");
        this.dataSource = AppUtils.getReadingSourceLabel(jsonObject.optString("DataSource"));
    }

    /**
     * Raw path: BG, DinnerSituation and DataSource are stored as received, with no unit conversion
     * or label mapping; Config(BloodGlucose, String) then uses strDate and strTime directly.
     */
    public BloodGlucose(JSONObject jsonObject, Integer x, String abc) {
        this.dataID = jsonObject.optString("DataID");
        this.bg = jsonObject.optDouble("BG");
        this.dinnerSituation = jsonObject.optString("DinnerSituation");
        this.mDate = jsonObject.optLong("MDate") * 1000;
        this.note = jsonObject.optString("Note");
        this.strDate = jsonObject.optString("strDate");
        this.strTime = jsonObject.optString("strTime");
        this.dataSource = jsonObject.optString("DataSource");
    }

    public Double getBg() {
        return bg;
    }

    public void setBg(Double bg) {
        this.bg = bg;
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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getStrDate() {
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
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

    /**
     * BulkTrackerEntryData calls toString on this value, so it must be non-null; only the
     * no-argument constructor leaves it null.
     */
    public Long getmDate() {
        return mDate;
    }

    public void setmDate(Long mDate) {
        this.mDate = mDate;
    }

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }
}
