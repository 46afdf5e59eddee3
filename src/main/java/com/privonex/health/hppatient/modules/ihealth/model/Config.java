/*
 * Builds the versioned list of labelled Field entries attached to each tracker entry. Each
 * constructor picks the fields for one reading type and formats their values, and toJSON writes
 * version, a fields array in insertion order, and note. Glucose gets eight fields, including three
 * empty insulin slots; pressure, pulse and SpO2 get two each; weight, height and temperature get
 * one each. stringLocaleToDouble and MeterToCM normalise numeric strings, and every constructor
 * sets version to 1.
 */
package com.privonex.health.hppatient.modules.ihealth.model;

import app.ui.handlers.AppUtils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Config {

    /**
     * These match the labels produced by BloodGlucose's converting constructor, so a mapped
     * reading type always equals one of them.
     */
    public static final String AM3 = "3 AM";
    public static final String BED_TIME = "Bed time";
    public static final String AFTER_SNACKS = "Post Snacks";
    public static final String POST_DINNER = "Post dinner";
    public static final String FASTING = "Fasting";
    public static final String POST_LUNCH = "Post lunch";
    public static final String PRE_LUNCH = "Pre lunch";

    public static final String PRE_DINNER = "Pre dinner";
    public static final String POST_BREAKFAST = "Post Breakfast";
    public static final String RANDOM = "Random";


    public static final String GLUCOMETER = "Glucometer";
    public static final String LAB_TEST = "Lab Test";

    private List<Field> fields;
    private String note;
    private Integer version;


    /**
     * For readings from the converting constructor, time and date are derived from mDate in GMT as
     * "hh:mm a" and "dd-MM-yyyy"; a bg of 5.5 becomes "5.5", which has no comma and passes through
     * stringLocaleToDouble unchanged.
     */
    public Config(BloodGlucose bg) {
        Long mDate= bg.getmDate();

        this.version = 1;
        this.note = bg.getNote();
        this.fields = new ArrayList<>();
                fields.add(new Field( "Reading Type","",bg.getDinnerSituation()));
        fields.add(new Field("Blood Sugar", "Blood Sugar", Config.stringLocaleToDouble(""+bg.getBg())));
        fields.add(new Field("Tested at", "tested_at", AppUtils.formatMillisWithZone(mDate,"hh:mm a","GMT")));
        fields.add(new Field("Tested on", "tested_on", AppUtils.formatMillisWithZone(mDate,"dd-MM-yyyy","GMT")));
        fields.add(new Field("Reading Method", "Reading Method", bg.getDataSource()));
        fields.add(new Field("Insulin", "Insulin", ""));
        fields.add(new Field("Insulin at", "insulin_at", ""));
        fields.add(new Field("Basal Insulin", "Basal Insulin", ""));
    }

    /**
     * Uses strTime as received, and rewrites strDate with AppUtils.reformatDateWithFallback and
     * the two patterns shown; the value is "" + bg, so a null bg would appear as "null".
     */
    public Config(BloodGlucose bg ,String x) {
        Long mDate= bg.getmDate();

        String testedAt = bg.getStrTime();
        String testedOn = AppUtils.reformatDateWithFallback(bg.getStrDate(),"dd-MM-yyyy","MM-dd-yyyy HH:mm:ss");

        this.version = 1;
        this.note = bg.getNote();
        this.fields = new ArrayList<>();
                fields.add(new Field( "Reading Type","",bg.getDinnerSituation()));
        fields.add(new Field("Blood Sugar", "Blood Sugar", ""+bg.getBg()));
        fields.add(new Field("Tested at", "tested_at", testedAt));
        fields.add(new Field("Tested on", "tested_on", testedOn));
        fields.add(new Field("Reading Method", "Reading Method", bg.getDataSource()));
        fields.add(new Field("Insulin", "Insulin", ""));
        fields.add(new Field("Insulin at", "insulin_at", ""));
        fields.add(new Field("Basal Insulin", "Basal Insulin", ""));
    }

    /**
     * Only systolic and diastolic are sent; a null HP or LP would be written as the text "null".
     */
    public Config(BloodPressure bp) {
        Long mDate= bp.getmDate();

        this.version = 1;
        this.note = bp.getNote();
        this.fields = new ArrayList<>();
        fields.add(new Field("Systolic", "Systolic", ""+bp.getHP()));
        fields.add(new Field("Diastolic", "Diastolic", ""+bp.getLP()));
    }

    public Config(Weight weight) {
        Long mDate= weight.getmDate();

        this.version = 1;
        this.note = weight.getNote();
        this.fields = new ArrayList<>();
        String weightInKg;
        // Google Fit weights keep Double.toString; in the "%.2f" path 72.5 gives "72.50" in a
        // dot-decimal locale, or "72,50" in a comma-decimal locale, which stringLocaleToDouble
        // turns back into "72.5".
        if(weight.getTakeFrom() == BulkTrackerEntryData.TAKEN_FROM_GOOGLE_FIT_RESTAPI) {
            weightInKg = weight.getWeightValue().toString();
        }
        else {
            weightInKg = weight.getWeightValue().toString().contains(",")?String.format("%,2f", weight.getWeightValue()) :String.format("%.2f", weight.getWeightValue());
        }
        fields.add(new Field( "Weight", "Weight", stringLocaleToDouble(weightInKg)));
    }

    /**
     * Empty input gives "" and input without a comma is returned as is. Otherwise the
     * default-locale NumberFormat parses it, so "72,50" gives "72.5" where comma is the decimal
     * mark, and "1,234" gives "1234.0" where it groups digits. A ParseException returns the input
     * unchanged, and null input throws.
     */
    public static String stringLocaleToDouble(String heightWIP) {
        Double heightInDouble = null;
        if(!heightWIP.equals("")) {
            if (heightWIP.contains(",")) {

                NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

                try {
                    Number numberparsed = numberFormat.parse(heightWIP.trim());
                    heightInDouble = (Double) numberparsed.doubleValue();
                    return "" + heightInDouble;
                } catch (ParseException e) {
                    e.printStackTrace();
                    return heightWIP;
                }

            } else {
                return heightWIP;
            }
        }
        else{
            return "";
        }
    }

    public Config(Height height) {
        Long mDate= height.getmDate();
        // MeterToCM multiplies by 100: "1.75" gives "175.0"; a NaN height gives "NaN", and text
        // that is not numeric throws NumberFormatException.
        String heightInCM = MeterToCM(height.getHeightValue().toString());
        this.version = 1;
        this.note = height.getNote();
        this.fields = new ArrayList<>();
        fields.add(new Field("Height", "Height", ""+heightInCM));
    }

    public static String MeterToCM(String heightWIP) {
         Double x = Double.valueOf(heightWIP) * 100;
        return String.valueOf(x);
    }

    public Config(Pulse pulse) {
        Long mDate= pulse.getmDate();

        this.version = 1;
        this.note = pulse.getNote();
        this.fields = new ArrayList<>();
        fields.add(new Field("Pulse", "Pulse", Config.stringLocaleToDouble(""+pulse.getHR())));
        // Every pulse entry gets the fixed location "Wrist".
        fields.add(new Field("Location", "Location", "Wrist"));

    }

    public Config(SpO2 spo2) {
        Long mDate= spo2.getmDate();

        this.version = 1;
        this.note = spo2.getNote();
        this.fields = new ArrayList<>();
        // The first field has an empty key and a fixed method value; the oxygen value passes
        // through stringLocaleToDouble.
        fields.add(new Field("OxygenLevelReading", "", "Pulse Oximeter Method"));
        fields.add(new Field("oxygenlevel", "oxygenlevel", Config.stringLocaleToDouble("" + spo2.getBO())));

    }

    public Config(Temp temp) {
        Long mDate= temp.getmDate();

        this.version = 1;
        this.note = temp.getNote();
        this.fields = new ArrayList<>();
        // A Google Fit result is sent as is; any other result is read as Fahrenheit and converted,
        // so 98.6 gives about 37.0, formatted as "37.00". The result text must parse with
        // Double.parseDouble, or this throws.
        if(temp.getTakeFrom() == BulkTrackerEntryData.TAKEN_FROM_GOOGLE_FIT_RESTAPI) {
            fields.add(new Field("Temperature", "Temperature", temp.getResult().toString()));
        }
        else {
            String resultText = "" + temp.getResult();
            Locale locale = AppUtils.currentLocale;

            // Fahrenheit to Celsius
            Double celsius = (Double.parseDouble(resultText) - 32) * 5 / 9;
            String temperature = resultText.contains(",") ? String.format("%,2f", celsius) : String.format("%.2f", celsius);

            fields.add(new Field("Temperature", "Temperature", Config.stringLocaleToDouble(temperature)));
        }
    }


    public List<Field> getFields() {
        return fields;
    }

    public void setFields(List<Field> fields) {
        this.fields = fields;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Fields serialise in list order through Field.toJson; putOpt drops a null note.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt("version",version);

        JSONArray fieldsArray = new JSONArray();
        for (Field field : fields)
        {
            JSONObject fieldObjects = field.toJson();
            fieldsArray.put(fieldObjects);
        }
        jsonObject.putOpt("fields",fieldsArray);
        jsonObject.putOpt("note",note);
        return  jsonObject;
    }
}
