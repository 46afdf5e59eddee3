/*
 * Turns a successful Google Fit read into tracker entries and uploads them in one bulk request.
 * onSuccess walks every data set and data point of a DataReadResponse and builds a Weight,
 * BloodPressure, Temp, BloodGlucose, SpO2, Pulse or Height model for each recognised data type
 * name. Each model is wrapped in BulkTrackerEntryData and collected into one list. The list is
 * serialized to a JSON array and posted with the user's token and timezone details, and
 * SyncResponseCallback receives the reply along with the FitSyncManager and start time held here.
 * When nothing was collected, no request is made and the manager is marked as synced at progress
 * 100.
 */
package app.googlefit.sync;

import android.util.Log;

import app.config.ApiEndpoints;
import app.net.upload.ApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.google.android.gms.tasks.OnSuccessListener;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.privonex.health.hppatient.modules.ihealth.model.BloodGlucose;
import com.privonex.health.hppatient.modules.ihealth.model.BloodPressure;
import com.privonex.health.hppatient.modules.ihealth.model.BulkTrackerEntryData;
import com.privonex.health.hppatient.modules.ihealth.model.Height;
import com.privonex.health.hppatient.modules.ihealth.model.Pulse;
import com.privonex.health.hppatient.modules.ihealth.model.SpO2;
import com.privonex.health.hppatient.modules.ihealth.model.Temp;
import com.privonex.health.hppatient.modules.ihealth.model.Weight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the success listener of a Google Fit read task; the result arrives typed as Object, so
 * its type is checked before any parsing.
 */
public final class GoogleFitDataUploader implements OnSuccessListener<Object>
{
    /**
     * Sync manager whose activity supplies the context, progress view and auth token, and whose
     * sync state is set directly when there is nothing to upload.
     */
    public final FitSyncManager presenter;

    public GoogleFitDataUploader(FitSyncManager presenter, long startTime) {
        this.presenter = presenter;
        this.startTime = startTime;
    }

    /**
     * Sync start time, used here only to pass on to SyncResponseCallback.
     */
    public final long startTime;

    @Override
    public final void onSuccess(Object dataReadResponse) {
        FitSyncManager presenter = this.presenter;
        long startTime = this.startTime;
        Log.e("GFI", "accessGoogleFit response---: "+dataReadResponse);
        // Holds one entry per recognised data point across all data sets, in the order they were
        // read.
        ArrayList<BulkTrackerEntryData> bulkTrackerEntryDataModelList = new ArrayList<>();

        // Any other result type leaves the list empty, so control ends in the no-data branch at
        // the bottom.
        if (dataReadResponse instanceof DataReadResponse) {

            Iterator dataSetIterator = ((DataReadResponse) dataReadResponse).getDataSets().iterator();

            while(dataSetIterator.hasNext()) {
                DataSet dataSet = (DataSet)dataSetIterator.next();

                // Points are walked through a read-only view of the data set's list.
                for(Iterator pointIterator = Collections.unmodifiableList(dataSet.getDataPoints()).iterator(); pointIterator.hasNext();) {
                    DataPoint dp = (DataPoint)pointIterator.next();
                    Log.i("GFI", "\tType: " + dp.getDataType().getName());
                    // Dispatch on the data type name; a point whose type matches no case is
                    // skipped and adds no entry.
                    switch(dp.getDataType().getName()) {
                        case "com.google.weight":
                            Weight weight = new Weight();
                            // Each ID is the point's millisecond timestamp as text with a
                            // type-specific suffix appended, e.g. a point at 1500 ms gives 15002
                            // here.
                            weight.setDataID(dp.getTimestamp(TimeUnit.MILLISECONDS) + "2");
                            weight.setmDate(dp.getTimestamp(TimeUnit.MILLISECONDS));
                            weight.setTakeFrom(BulkTrackerEntryData.TAKEN_FROM_GOOGLE_FIT_RESTAPI);
                            // Every field of the type is scanned and only the one named weight is
                            // read; if it is absent, the weight stays unset but the entry is still
                            // added.
                            Iterator field = dp.getDataType().getFields().iterator();

                            while(field.hasNext()) {
                                Field dataField = (Field)field.next();
                                switch(dataField.getName()) {
                                    case "weight":
                                        weight.setWeightValue(Double.valueOf(dp.getValue(dataField).toString()));
                                    default:
                                }
                            }

                            // Each entry built in this switch gets the same data source label and
                            // the Google Fit REST API takenFrom constant.
                            weight.setDataSource("Lab Test");
                            bulkTrackerEntryDataModelList.add(new BulkTrackerEntryData(weight));
                            break;

                        case "com.google.blood_pressure":
                            BloodPressure bp = new BloodPressure();
                            bp.setDataID(dp.getTimestamp(TimeUnit.MILLISECONDS) + "1");
                            // The field iterator variable is reused for each type; systolic goes
                            // to HP and diastolic to LP.
                            field = dp.getDataType().getFields().iterator();

                            while(field.hasNext()) {
                                Field dataField = (Field)field.next();
                                switch(dataField.getName()) {
                                    case "blood_pressure_systolic":
                                        System.out.println(dp.getValue(dataField).toString() + " FIELD_BLOOD_PRESSURE_SYSTOLIC");
                                        // Readings are kept as strings with ".0" removed, so a
                                        // value printed as 120.0 is stored as 120.
                                        bp.setHP(dp.getValue(dataField).toString().replace(".0", ""));
                                        break;
                                    case "blood_pressure_diastolic":
                                        System.out.println(dp.getValue(dataField).toString() + " FIELD_BLOOD_PRESSURE_SYSTOLIC");
                                        bp.setLP(dp.getValue(dataField).toString().replace(".0", ""));
                                    default:
                                }
                            }

                            bp.setTakeFrom(BulkTrackerEntryData.TAKEN_FROM_GOOGLE_FIT_RESTAPI);
                            bp.setmDate(dp.getTimestamp(TimeUnit.MILLISECONDS));
                            bp.setDataSource("Lab Test");
                            bulkTrackerEntryDataModelList.add(new BulkTrackerEntryData(bp));
                            break;
                        case "com.google.body.temperature":
                            Temp temp = new Temp();
                            // Temperature also stores the timestamp as a string measurement time,
                            // alongside the numeric date.
                            temp.setDataID(dp.getTimestamp(TimeUnit.MILLISECONDS) + "43");
                            temp.setmDate(dp.getTimestamp(TimeUnit.MILLISECONDS));
                            temp.setTakeFrom(BulkTrackerEntryData.TAKEN_FROM_GOOGLE_FIT_RESTAPI);
                            field = dp.getDataType().getFields().iterator();

                            while(field.hasNext()) {
                                Field dataField = (Field)field.next();
                                switch(dataField.getName()) {
                                    case "body_temperature":
                                        temp.setResult(Double.valueOf(dp.getValue(dataField).toString()));
                                    default:
                                }
                            }

                            temp.setMeasurement_time(dp.getTimestamp(TimeUnit.MILLISECONDS)+"");
                            temp.setDataSource("Lab Test");
                            bulkTrackerEntryDataModelList.add(new BulkTrackerEntryData(temp));
                            break;
                        case "com.google.blood_glucose":
                            BloodGlucose bloodGlucose = new BloodGlucose();
                            bloodGlucose.setDataID(dp.getTimestamp(TimeUnit.MILLISECONDS) + "3");
                            bloodGlucose.setmDate(dp.getTimestamp(TimeUnit.MILLISECONDS));
                            bloodGlucose.setTakeFrom(BulkTrackerEntryData.TAKEN_FROM_GOOGLE_FIT_RESTAPI);
                            // Both default to "0", which the mapping below treats as not set; they
                            // keep the value's string form for comparison.
                            String mealType = "0";
                            String glucoseRelationToMeal = "0";
                            Iterator fieldsIterator = dp.getDataType().getFields().iterator();

                            while(fieldsIterator.hasNext()) {
                                Field dataField = (Field)fieldsIterator.next();
                                System.out.println(dataField.getName()+" 16o52022");
                                switch(dataField.getName()) {
                                    case "blood_glucose_level":
                                        // The raw glucose number is passed through
                                        // AppUtils.convertGlucoseUnit with a mode argument of 1
                                        // before being stored.
                                        bloodGlucose.setBg(AppUtils.convertGlucoseUnit(Double.valueOf(dp.getValue(dataField).toString()), 1));
                                        break;
                                    case "meal_type":
                                        mealType = dp.getValue(dataField).toString();
                                        System.out.println(dp.getValue(dataField).toString()+" FIELD_MEAL_TYPE");
                                        break;
                                    case "temporal_relation_to_meal":
                                        glucoseRelationToMeal = dp.getValue(dataField).toString();
                                        System.out.println(dp.getValue(dataField).toString()+" FIELD_GLUCOSE_RELATION_MEAL");
                                    default:
                                }
                            }
                            // Map meal type and relation to meal onto a meal situation
                            String mealSituation = "Random";
                            Locale locale = AppUtils.currentLocale;
                            // If either field stayed "0", the label remains Random. Otherwise meal
                            // 1 with relation 2 or 3 is Fasting and with 4 is Post Breakfast. Meal
                            // 3 with 2, 3 or 4 is Fasting, Pre dinner or Post dinner. Meal 2 with
                            // 2 is Fasting and with 3 or 4 is Pre lunch. Any other pair is Random.
                            if (!mealType.equalsIgnoreCase("0") && !glucoseRelationToMeal.equalsIgnoreCase("0")) {
                                if (("1".equalsIgnoreCase(mealType) && "2".equalsIgnoreCase(glucoseRelationToMeal)) || ("1".equalsIgnoreCase(mealType) && "3".equalsIgnoreCase(glucoseRelationToMeal))) {
                                    mealSituation = "Fasting";
                                } else if (!"1".equalsIgnoreCase(mealType) || !"4".equalsIgnoreCase(glucoseRelationToMeal)) {
                                    if ("3".equalsIgnoreCase(mealType) && "2".equalsIgnoreCase(glucoseRelationToMeal)) {
                                        mealSituation = "Fasting";
                                    } else if ("3".equalsIgnoreCase(mealType) && "3".equalsIgnoreCase(glucoseRelationToMeal)) {
                                        mealSituation = "Pre dinner";
                                    } else if ("3".equalsIgnoreCase(mealType) && "4".equalsIgnoreCase(glucoseRelationToMeal)) {
                                        mealSituation = "Post dinner";
                                    } else if ("2".equalsIgnoreCase(mealType) && "2".equalsIgnoreCase(glucoseRelationToMeal)) {
                                        mealSituation = "Fasting";
                                    } else if (("2".equalsIgnoreCase(mealType) && "3".equalsIgnoreCase(glucoseRelationToMeal)) || ("2".equalsIgnoreCase(mealType) && "4".equalsIgnoreCase(glucoseRelationToMeal))) {
                                        mealSituation = "Pre lunch";
                                    } else {
                                        mealSituation = "Random";
                                    }
                                } else {
                                    mealSituation = "Post Breakfast";
                                }
                            }

                            System.out.println(mealSituation+"  "+bloodGlucose.getBg()+" mealSituation");
                            // The chosen label is stored through setDinnerSituation.
                            bloodGlucose.setDinnerSituation(mealSituation);
                            bloodGlucose.setDataSource("Lab Test");
                            bulkTrackerEntryDataModelList.add(new BulkTrackerEntryData(bloodGlucose));
                            break;
                        case "com.google.oxygen_saturation":
                            SpO2 spO2 = new SpO2();
                            // Uses suffix 15 and, like temperature, also stores the timestamp as a
                            // string measurement time.
                            spO2.setDataID(dp.getTimestamp(TimeUnit.MILLISECONDS) + "15");
                            spO2.setmDate(dp.getTimestamp(TimeUnit.MILLISECONDS));
                            spO2.setMeasurement_time(dp.getTimestamp(TimeUnit.MILLISECONDS)+"");
                            spO2.setTakeFrom(BulkTrackerEntryData.TAKEN_FROM_GOOGLE_FIT_RESTAPI);
                            field = dp.getDataType().getFields().iterator();

                            while(field.hasNext()) {
                                Field dataField = (Field)field.next();
                                switch(dataField.getName()) {
                                    case "oxygen_saturation":
                                        // Saturation is stored as the value's string form, without
                                        // numeric parsing.
                                        spO2.setBO(dp.getValue(dataField).toString());
                                    default:
                                }
                            }

                            spO2.setDataSource("Lab Test");
                            bulkTrackerEntryDataModelList.add(new BulkTrackerEntryData(spO2));
                            break;
                        case "com.google.heart_rate.bpm":
                            Pulse pulse = new Pulse();
                            pulse.setDataID(dp.getTimestamp(TimeUnit.MILLISECONDS) + "8");
                            pulse.setmDate(dp.getTimestamp(TimeUnit.MILLISECONDS));
                            pulse.setTakeFrom(BulkTrackerEntryData.TAKEN_FROM_GOOGLE_FIT_RESTAPI);
                            field = dp.getDataType().getFields().iterator();

                            while(field.hasNext()) {
                                Field dataField = (Field)field.next();
                                // Pulse matches the bpm field with equals instead of a switch; the
                                // heart rate is stored as a string.
                                if (dataField.getName().equals("bpm")) {
                                    pulse.setHR(dp.getValue(dataField).toString());
                                }
                            }

                            pulse.setDataSource("Lab Test");
                            bulkTrackerEntryDataModelList.add(new BulkTrackerEntryData(pulse));
                            break;
                        case "com.google.height":
                            Height height = new Height();
                            height.setDataID(dp.getTimestamp(TimeUnit.MILLISECONDS) + "45");
                            height.setmDate(dp.getTimestamp(TimeUnit.MILLISECONDS));
                            height.setTakeFrom(BulkTrackerEntryData.TAKEN_FROM_GOOGLE_FIT_RESTAPI);
                            field = dp.getDataType().getFields().iterator();

                            while(field.hasNext()) {
                                Field dataField = (Field)field.next();
                                switch(dataField.getName()) {
                                    case "height":
                                        // Height is the last case, so control leaves the switch
                                        // after its entry is added.
                                        height.setHeightValue(Double.valueOf(dp.getValue(dataField).toString()));
                                }
                            }

                            height.setDataSource("Lab Test");
                            bulkTrackerEntryDataModelList.add(new BulkTrackerEntryData(height));
                    }
                }
            }
        }

        // Upload only when at least one entry was built.
        if(bulkTrackerEntryDataModelList.size()>0) {
            JSONArray jsonArray =new  JSONArray();
            try {
                // Each entry serializes itself via toJSON; a JSONException stops the loop, and the
                // entries already in the array are still posted.
                for(BulkTrackerEntryData bulkTrackersEntryData : bulkTrackerEntryDataModelList){
                    JSONObject jsonObject = bulkTrackersEntryData.toJSON();
                    jsonArray.put(jsonObject);
                    bulkTrackersEntryData.getDate();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request goes to the bulk tracker endpoint and gets the activity's progress view
            // layout.
            ApiService as = new ApiService(ApiEndpoints.addBulkTrackerEntryUrl,false,presenter.activity.getProgressViewLayout());
            // Keys and values pair up by index, so both arrays must keep the same order and
            // length; takenFrom is sent as the fixed string 9, and the timezone goes as an hour
            // offset plus a zone ID.
            String[] keys = {"token", "bulkTrackerEntryData", "takenFrom", "timezoneoffset", "tz"};
            String[] values = {ContinuousCarePrefs.getUserAuthToken(presenter.activity), jsonArray.toString(), "9", AppUtils.getTimezoneOffsetHours(), AppUtils.getDefaultTimezoneId()};
            // SyncResponseCallback handles the reply and receives the manager, the float 1.0 and
            // the start time.
            as.postJson(presenter.activity, keys, values, 1, new SyncResponseCallback(presenter, 1.0F, startTime));
        }else {
            // With no data, the success count is reset, the sync is flagged as done and progress
            // is reported as 100 with "-1".
            presenter.successCount = 0;
            presenter.hasSynced = true;
            presenter.updateProgress(100,"-1");
        }

    }

}
