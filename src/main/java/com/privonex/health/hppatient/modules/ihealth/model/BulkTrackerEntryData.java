/*
 * Turns one reading model into an upload entry made of a tracker UUID, a Config of labelled
 * fields, a millisecond timestamp key, a tracker type code and a date string; toJSON then
 * serialises the entry. Most constructors append the current user id, read from
 * ContinuousCarePrefs using ContinuousCareHome.instance, to the reading's DataID. The reading's
 * takeFrom value picks the date path: Google Fit readings go through AppUtils.formatMillis, and
 * the others through formatMillisWithZone or a parse of the measurement time. A reading must carry
 * a non-null mDate, and for temperature and SpO2 a parseable measurement time.
 */
package com.privonex.health.hppatient.modules.ihealth.model;

import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.home.ContinuousCareHome;

import org.json.JSONException;
import org.json.JSONObject;

public class BulkTrackerEntryData {

    /**
     * Two sources share the value 5 (TAKEN_FROM_OFFLINE_DATA_ANDROID and
     * TAKEN_FROM_IXDADEX_HEM_9200), so takeFrom alone cannot tell them apart.
     */
    public static final int TAKEN_FROM_MANUAL = 1;
    public static final int TAKEN_FROM_HEALTH_KIT_IOS = 2;
    public static final int TAKEN_FROM_BLE_SENSOR_ANDROID = 3;
    public static final int TAKEN_FROM_IHEALTH_ANDROID = 4;
    public static final int TAKEN_FROM_OFFLINE_DATA_ANDROID = 5;
    public static final int TAKEN_FROM_IXDADEX_HEM_9200 = 5;
    public static final int TAKEN_FROM_DNURSE = 6;
    public static final int TAKEN_FROM_HM = 7;
    public static final int TAKEN_FROM_BLE_BG = 8;
    /**
     * This is the only takeFrom value the constructors here and in Config compare against.
     */
    public static final int TAKEN_FROM_GOOGLE_FIT_RESTAPI = 9;


    /**
     * Built by plain concatenation: DataID "abc" with user id "42" gives "abc42", and the pulse
     * constructor adds a further "8", giving "abc428".
     */
    private String trackerUUID;
    private Config config;
    private String timeStampKey;
    /**
     * Codes set by the constructors: "3" glucose, "1" pressure, "8" pulse, "2" weight, "45"
     * height, "43" temperature, "15" SpO2.
     */
    private String trackerType;
    private String date;

    public BulkTrackerEntryData() {
    }

    /**
     * Every date uses the pattern "MM-dd-yyyy HH:mm:ss"; Google Fit readings are formatted without
     * an explicit zone, and all others in GMT.
     */
    public BulkTrackerEntryData(BloodGlucose bloodGlucose) {
        
     this.trackerUUID =  bloodGlucose.getDataID()+ContinuousCarePrefs.getUserId(ContinuousCareHome.instance);
     this.config = new Config(bloodGlucose);
     this.timeStampKey = bloodGlucose.getmDate().toString();
     this.trackerType = "3";

        this.date = (bloodGlucose.getTakeFrom() == TAKEN_FROM_GOOGLE_FIT_RESTAPI) ?
                AppUtils.formatMillis(bloodGlucose.getmDate(),"MM-dd-yyyy HH:mm:ss") :
                AppUtils.formatMillisWithZone(bloodGlucose.getmDate(),"MM-dd-yyyy HH:mm:ss","GMT");
    }

    /**
     * Raw glucose path: the UUID is DataID alone with no user id, the date is strDate as received,
     * and Config uses the variant that reads strDate and strTime.
     */
    public BulkTrackerEntryData(BloodGlucose bloodGlucose, String x) {
        this.trackerUUID =  bloodGlucose.getDataID();
        this.config = new Config(bloodGlucose, x);
        this.timeStampKey = bloodGlucose.getmDate().toString();
        this.trackerType = "3";
        this.date = bloodGlucose.getStrDate();
    }

    /**
     * The non-Google-Fit branch formats in the zone returned by AppUtils.getTimezoneOffset()
     * rather than "GMT" as the glucose, pulse, weight and height constructors do.
     */
    public BulkTrackerEntryData(BloodPressure bloodPressure) {
        this.trackerUUID =  bloodPressure.getDataID()+ContinuousCarePrefs.getUserId(ContinuousCareHome.instance);

        this.config = new Config(bloodPressure);
        this.timeStampKey = bloodPressure.getmDate().toString();
        this.trackerType = "1";
        this.date = (bloodPressure.getTakeFrom() == TAKEN_FROM_GOOGLE_FIT_RESTAPI ) ?
                AppUtils.formatMillis(bloodPressure.getmDate(),"MM-dd-yyyy HH:mm:ss") :
                        AppUtils.formatMillisWithZone(bloodPressure.getmDate(),"MM-dd-yyyy HH:mm:ss",AppUtils.getTimezoneOffset());
    }

    public BulkTrackerEntryData(Pulse pulse) {
        this.trackerUUID =  pulse.getDataID()+ContinuousCarePrefs.getUserId(ContinuousCareHome.instance)+"8";

        this.config = new Config(pulse);
        this.timeStampKey = pulse.getmDate().toString();
        this.trackerType = "8";
        this.date = (pulse.getTakeFrom() == TAKEN_FROM_GOOGLE_FIT_RESTAPI) ?
                        AppUtils.formatMillis(pulse.getmDate(),"MM-dd-yyyy HH:mm:ss") :
                        AppUtils.formatMillisWithZone(pulse.getmDate(),"MM-dd-yyyy HH:mm:ss","GMT");

    }

    public BulkTrackerEntryData(Weight weight) {
        this.trackerUUID =  weight.getDataID()+ContinuousCarePrefs.getUserId(ContinuousCareHome.instance);

        this.config = new Config(weight);
        this.timeStampKey = weight.getmDate().toString();
        this.trackerType = "2";
        this.date = (weight.getTakeFrom() == TAKEN_FROM_GOOGLE_FIT_RESTAPI) ?
                AppUtils.formatMillis(weight.getmDate(),"MM-dd-yyyy HH:mm:ss") :
                AppUtils.formatMillisWithZone(weight.getmDate(),"MM-dd-yyyy HH:mm:ss", "GMT");
    }

    public BulkTrackerEntryData(Height height) {
        this.trackerUUID =  height.getDataID()+ContinuousCarePrefs.getUserId(ContinuousCareHome.instance);

        this.config = new Config(height);
        this.timeStampKey = height.getmDate().toString();
        this.trackerType = "45";
        this.date =  (height.getTakeFrom() == TAKEN_FROM_GOOGLE_FIT_RESTAPI) ?
                AppUtils.formatMillis(height.getmDate(),"MM-dd-yyyy HH:mm:ss") :
                AppUtils.formatMillisWithZone(height.getmDate(),"MM-dd-yyyy HH:mm:ss", "GMT");
    }

    /**
     * For non-Google-Fit readings, both timestamp key and date come from the measurement-time
     * string via AppUtils, not from mDate; each branch sets timeStampKey.
     */
    public BulkTrackerEntryData(Temp temp) {
        this.trackerUUID =  temp.getDataID() +ContinuousCarePrefs.getUserId(ContinuousCareHome.instance);

        this.config = new Config(temp);

        this.trackerType = "43";
        if(temp.getTakeFrom() == TAKEN_FROM_GOOGLE_FIT_RESTAPI) {

            this.date = AppUtils.formatMillis(temp.getmDate(),"MM-dd-yyyy HH:mm:ss");
            this.timeStampKey = temp.getmDate().toString();
        }
        else{
            this.timeStampKey = String.valueOf(AppUtils.parseToMillis(temp.getMeasurement_time()));
            this.date =  AppUtils.convertDateGmt(temp.getMeasurement_time());
        }
    }

    /**
     * Same branching as the temperature constructor: Google Fit uses mDate, and any other source
     * uses the parsed measurement time.
     */
    public BulkTrackerEntryData(SpO2 spO2) {

        this.trackerUUID =  spO2.getDataID() +ContinuousCarePrefs.getUserId(ContinuousCareHome.instance);

        this.config = new Config(spO2);

        this.trackerType = "15";
        if(spO2.getTakeFrom() == TAKEN_FROM_GOOGLE_FIT_RESTAPI) {

            this.date = AppUtils.formatMillis(spO2.getmDate(),"MM-dd-yyyy HH:mm:ss");
            this.timeStampKey = spO2.getmDate().toString();
        }
        else{
            this.timeStampKey = String.valueOf(AppUtils.parseToMillis(spO2.getMeasurement_time()));
            this.date =  AppUtils.convertDateGmt(spO2.getMeasurement_time());
        }


    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTimeStampKey() {
        return timeStampKey;
    }

    public void setTimeStampKey(String timeStampKey) {
        this.timeStampKey = timeStampKey;
    }

    public String getTrackerType() {
        return trackerType;
    }

    public void setTrackerType(String trackerType) {
        this.trackerType = trackerType;
    }

    public String getTrackerUUID() {
        return trackerUUID;
    }

    public void setTrackerUUID(String trackerUUID) {
        this.trackerUUID = trackerUUID;
    }

    /**
     * config must be non-null or toJSON throws; putOpt leaves out any key whose value is null, so
     * a null date or UUID simply does not appear.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt("trackerUUID", this.trackerUUID);
        jsonObject.putOpt("config", config.toJSON());
        jsonObject.putOpt("timeStampKey", this.timeStampKey);
        jsonObject.putOpt("trackerType", this.trackerType);
        jsonObject.putOpt("date", this.date);
        return jsonObject;
    }
}
