/*
 * Fills a caller-supplied IndividualTrackerLogModel from one tracker log entry's JSON, with one
 * static method for each kind of tracker. All methods except the ECG one first require a non-null
 * "data" key. When "data" is a JSON object, its "fields" array is read either by fixed index or by
 * matching field names, and the results go into numbered data slots and a view type. In most
 * methods, a non-object "data" value is stored as plain text along with the creator's name under
 * view type 2. The model is changed in place and returned, and several methods reuse the unit set
 * earlier to build later strings, so the order of the setters matters.
 */
package com.privonex.health.hppatient.modules.mytrackers.parser;

import android.app.Activity;

import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Be aware that if name of any trackers are changed, corresponding modifications will be needed in this class
 */

public class LogListObjectCreater {
    private static final String TAG = LogListObjectCreater.class.getSimpleName();

    /**
     * Sets view type 1 and joins the translated non-empty field values with ":". For example,
     * values "Good", "" and "Calm" give "Good:Calm". When "data" is not an object there is no else
     * branch, so the model comes back unchanged. When the object has no "fields", only the view
     * type is set.
     */
    public static IndividualTrackerLogModel getMoodObject(Activity activity, IndividualTrackerLogModel individualTrackerLogModel, JSONObject jsonObject, JSONObject jsonObjectUnits, JSONObject trackerConfigDataDefaultUnits, String defaultUnitCode) {
        if (AppUtils.hasNonNullKey(jsonObject, "data")) {
            JSONObject jData = jsonObject.optJSONObject("data");
            if (jData != null) {
                individualTrackerLogModel.setViewType(1);
                if (AppUtils.hasNonNullKey(jData, "fields")) {
                    JSONArray jArr = jData.optJSONArray("fields");
                    StringBuilder dataBuilder = new StringBuilder();

                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject fieldJson = jArr.optJSONObject(i);
                        // Only non-empty values are appended, so a blank field leaves no empty
                        // slot between colons.
                        if (fieldJson.optString("value").length() > 0) {
                            dataBuilder.append(AppUtils.translateLabel(activity, fieldJson.optString("value"))).append(":");
                        }
                        // Builds the unit-map key from the field label, lowercased with spaces
                        // turned into underscores. For example, "Heart Rate" becomes "heart_rate".
                        String key = fieldJson.optString("label").toLowerCase().replaceAll(" ", "_");
                        String val = "07Feb2017 " + jsonObjectUnits.toString();
                        val = "22Feb2015 b JSON Object selected" + jsonObjectUnits.optJSONObject(key);
                        // defaultUnitCode must be non-null, and an empty code means the config
                        // defaults are used. With a non-empty code, jsonObjectUnits must hold an
                        // object under the key, because optJSONObject returns null otherwise and
                        // the chained call throws. The unit is rewritten on every pass, so the
                        // last field decides the final dataUnit.
                        if(defaultUnitCode.length()>0){
                            individualTrackerLogModel.setDataUnit(AppUtils.translateLabel(activity, jsonObjectUnits.optJSONObject(key).optString(defaultUnitCode)));
                        }else {
                            // This fallback always reads the unit of the config's first field for
                            // this tracker, whatever the loop index is.
                            individualTrackerLogModel.setDataUnit(AppUtils.translateLabel(activity, trackerConfigDataDefaultUnits.optJSONObject(jsonObject.optString("trackerName"))
                                    .optJSONArray("fields").optJSONObject(0).optString("unit")));
                        }
                    }
                    String data = dataBuilder.toString();
                    // Strips the trailing ":" left by the loop. If no field has a non-empty value,
                    // data is empty and is kept as it is.
                    individualTrackerLogModel.setData(data.length() > 0 ? data.substring(0, data.length() - 1) : data);
                }
            }
        }

        return individualTrackerLogModel;
    }

    /**
     * Sets view type 5 and handles two shapes. A two-field log becomes a value with its unit plus
     * a second value held in the unit slot. Any other length becomes three "name value unit" lines
     * built from fields 2 to 4. Non-object data falls back to text with the creator name and view
     * type 2.
     */
    public static IndividualTrackerLogModel getPulseObject(Activity activity, IndividualTrackerLogModel individualTrackerLogModel, JSONObject jsonObject, JSONObject jsonObjectUnits, JSONObject trackerConfigDataDefaultUnits, String defaultUnitCode) {
        if (AppUtils.hasNonNullKey(jsonObject, "data")) {
            JSONObject jData = jsonObject.optJSONObject("data");
            if (jData != null) {
                individualTrackerLogModel.setViewType(5);
                if (AppUtils.hasNonNullKey(jData, "fields")) {
                    JSONArray jArr = jData.optJSONArray("fields");
                    // The unit is resolved before the branch because both branches read it back
                    // through getDataUnit when building the data text.
                    if(defaultUnitCode.length()>0){
                        String key = jArr.optJSONObject(0).optString("label").toLowerCase().replaceAll(" ", "_");
                        individualTrackerLogModel.setDataUnit(AppUtils.translateLabel(activity, jsonObjectUnits.optJSONObject(key).optString(defaultUnitCode)));
                    }else {
                        individualTrackerLogModel.setDataUnit(AppUtils.translateLabel(activity, trackerConfigDataDefaultUnits.optJSONObject(jsonObject.optString("trackerName"))
                                .optJSONArray("fields").optJSONObject(0).optString("unit")));
                    }

                    if (jArr.length() == 2) {
                        // The data text is the first field's value, a space, and the unit
                        // translated once more. For example, value "72" with unit "u" gives "72
                        // u".
                        String data = jArr.optJSONObject(0).optString("value") + " " + AppUtils.translateLabel(activity, individualTrackerLogModel.getDataUnit());
                        // The second field's value, passed through truncateDecimal and translated,
                        // takes over the unit slot. The unit itself is already embedded in the
                        // data text.
                        String dataUnit = AppUtils.translateLabel(activity, AppUtils.truncateDecimal(jArr.optJSONObject(1).optString("value")));
                        individualTrackerLogModel.setData(data);

                        individualTrackerLogModel.setDataUnit(AppUtils.translateLabel(activity, dataUnit));
                    } else {
                        String data = "";

                        // This branch expects fields at indexes 2, 3 and 4. If any is missing,
                        // optJSONObject returns null, the exception is caught, and data stays "".
                        // Each line ends with "\n", so the text keeps a trailing newline.
                        try {
                            data = jArr.optJSONObject(2).optString("name") + " " + jArr.optJSONObject(2).optString("value") + " " + AppUtils.translateLabel(activity, individualTrackerLogModel.getDataUnit()) + "\n"
                                    + jArr.optJSONObject(3).optString("name") + " " + jArr.optJSONObject(3).optString("value") + " " + AppUtils.translateLabel(activity, individualTrackerLogModel.getDataUnit()) + "\n"
                                    + jArr.optJSONObject(4).optString("name") + " " + jArr.optJSONObject(4).optString("value") + " " + AppUtils.translateLabel(activity, individualTrackerLogModel.getDataUnit()) + "\n";

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        individualTrackerLogModel.setData(data);
                        // The unit slot is cleared because every line already carries its unit.
                        // The recorded time is copied only in this multi-line branch.
                        individualTrackerLogModel.setDataUnit("");
                        individualTrackerLogModel.setRecordedTime(jsonObject.optString("recordedTime"));
                    }
                }
            } else {
                //Set creatorName
                if (AppUtils.hasNonNullKey(jsonObject, "data")) {
                    // Here "data" exists but is not a JSON object, so its string form is stored as
                    // the display text.
                    individualTrackerLogModel.setData(jsonObject.optString("data"));
                }
                if (AppUtils.hasNonNullKey(jsonObject, "creator")) {
                    JSONObject jCreator = jsonObject.optJSONObject("creator");
                    if (AppUtils.hasNonNullKey(jCreator, "name")) {
                        individualTrackerLogModel.setCreatorName(jCreator.optString("name"));
                    }
                }
                individualTrackerLogModel.setViewType(2);
            }
        }
        return individualTrackerLogModel;
    }

    /**
     * Sets view type 6 and computes the time slept from a sleep date/time and a wake date/time.
     * The result becomes a "duration hours" text, and the unit slot holds a phrase naming the
     * sleep type.
     */
    public static IndividualTrackerLogModel getSleepObject(Activity activity, IndividualTrackerLogModel individualTrackerLogModel, JSONObject jsonObject, JSONObject jsonObjectUnits, JSONObject trackerConfigDataDefaultUnits, String defaultUnitCode) {
        if (AppUtils.hasNonNullKey(jsonObject, "data")) {
            JSONObject jData = jsonObject.optJSONObject("data");
            if (jData != null) {
                individualTrackerLogModel.setViewType(6);
                if (AppUtils.hasNonNullKey(jData, "fields")) {
                    JSONArray jArr = jData.optJSONArray("fields");
                    if(defaultUnitCode.length()>0){
                        String key = jArr.optJSONObject(0).optString("label").toLowerCase().replaceAll(" ", "_");
                        individualTrackerLogModel.setDataUnit(AppUtils.translateLabel(activity, jsonObjectUnits.optJSONObject(key).optString(defaultUnitCode)));
                    }else {
                        individualTrackerLogModel.setDataUnit(AppUtils.translateLabel(activity, trackerConfigDataDefaultUnits.optJSONObject(jsonObject.optString("trackerName"))
                                .optJSONArray("fields").optJSONObject(0).optString("unit")));
                    }
                    // Fields 0 and 1 are joined with a space to match the "dd-MM-yyyy HH:mm"
                    // pattern used below. Fields 2 and 3 give the wake time, and field 4 gives the
                    // type. At least five fields are expected, because these indexes are read
                    // without a length check.
                    String sleepDate = jArr.optJSONObject(0).optString("value") + " " + jArr.optJSONObject(1).optString("value");
                    String wakeDate = jArr.optJSONObject(2).optString("value") + " " + jArr.optJSONObject(3).optString("value");
                    String type = jArr.optJSONObject(4).optString("value");

                    // A parse failure or non-numeric result is swallowed by the empty catch. In
                    // that case data is not set and dataUnit keeps the unit resolved above.
                    try {
                        long start = Long.parseLong(AppUtils.parseDateToMillisString(sleepDate, "dd-MM-yyyy HH:mm"));
                        long end = Long.parseLong(AppUtils.parseDateToMillisString(wakeDate, "dd-MM-yyyy HH:mm"));
                        // The difference is in milliseconds. For example, going to sleep at 22:30
                        // and waking at 06:00 the next day gives 27,000,000 ms, or 7.5 hours,
                        // which formatDuration then renders.
                        long duration = end - start;
                        String data = AppUtils.formatDuration(duration) + " " + activity.getResources().getString(R.string.hours);
                        individualTrackerLogModel.setData(data);
                        // The unit slot becomes the localized "of" string, the translated type and
                        // the localized "sleep" string, each separated by a space.
                        individualTrackerLogModel.setDataUnit(activity.getResources().getString(R.string.of) +" "+ AppUtils.translateLabel(activity, type) + " " + activity.getResources().getString(R.string.sleep));
                    } catch (Exception ex) {}
                }
            } else {
                //Set creatorName
                if (AppUtils.hasNonNullKey(jsonObject, "data")) {
                    individualTrackerLogModel.setData(jsonObject.optString("data"));
                }
                if (AppUtils.hasNonNullKey(jsonObject, "creator")) {
                    JSONObject jCreator = jsonObject.optJSONObject("creator");
                    if (AppUtils.hasNonNullKey(jCreator, "name")) {
                        individualTrackerLogModel.setCreatorName(jCreator.optString("name"));
                    }
                }
                individualTrackerLogModel.setViewType(2);
            }
        }
        return individualTrackerLogModel;
    }

    /**
     * Sets view type 1 and shows the distance from field 2 with the unit, then puts field 3's
     * duration in the unit slot. A fifth field, if present, becomes the details value. Non-object
     * data falls back to text with the creator name.
     */
    public static IndividualTrackerLogModel getExerciseObject(Activity activity, IndividualTrackerLogModel individualTrackerLogModel, JSONObject jsonObject, JSONObject jsonObjectUnits, JSONObject trackerConfigDataDefaultUnits, String defaultUnitCode) {
        if (AppUtils.hasNonNullKey(jsonObject, "data")) {
            JSONObject jData = jsonObject.optJSONObject("data");
            if (jData != null) {
                individualTrackerLogModel.setViewType(1);
                if (AppUtils.hasNonNullKey(jData, "fields")) {
                    JSONArray jArr = jData.optJSONArray("fields");
                    if(defaultUnitCode.length()>0){
                        String key = jArr.optJSONObject(0).optString("label").toLowerCase().replaceAll(" ", "_");
                        individualTrackerLogModel.setDataUnit(AppUtils.translateLabel(activity, jsonObjectUnits.optJSONObject(key).optString(defaultUnitCode)));
                    }else {
                        individualTrackerLogModel.setDataUnit(AppUtils.translateLabel(activity, trackerConfigDataDefaultUnits.optJSONObject(jsonObject.optString("trackerName"))
                                .optJSONArray("fields").optJSONObject(0).optString("unit")));
                    }

                    // Field 0 only feeds the unit key here. The unit appended was already
                    // translated when it was set, so it is not translated again.
                    String disance = jArr.optJSONObject(2).optString("value") + " " + individualTrackerLogModel.getDataUnit();
                    String duration = jArr.optJSONObject(3).optString("value");
                    individualTrackerLogModel.setData(disance);
                    // The duration text overwrites the unit that was just appended to the
                    // distance, so the unit survives only inside the data text.
                    individualTrackerLogModel.setDataUnit(AppUtils.translateLabel(activity, duration));
                    // The details field is optional, and it is read only when a fifth entry
                    // exists.
                    if (jArr.length() > 4) {
                        individualTrackerLogModel.setDetailsValue(jArr.optJSONObject(4).optString("value"));
                    }
                }
            } else {
                //Set creatorName
                if (AppUtils.hasNonNullKey(jsonObject, "data")) {
                    individualTrackerLogModel.setData(jsonObject.optString("data"));
                }
                if (AppUtils.hasNonNullKey(jsonObject, "creator")) {
                    JSONObject jCreator = jsonObject.optJSONObject("creator");
                    if (AppUtils.hasNonNullKey(jCreator, "name")) {
                        individualTrackerLogModel.setCreatorName(jCreator.optString("name"));
                    }
                }
                individualTrackerLogModel.setViewType(2);
            }
        }
        return individualTrackerLogModel;
    }

    /**
     * Sets view type 10 and copies five fields, by fixed index, into five data slots. Non-object
     * data falls back to text with the creator name.
     */
    public static IndividualTrackerLogModel getPainObject(Activity activity, IndividualTrackerLogModel individualTrackerLogModel, JSONObject jsonObject, JSONObject jsonObjectUnits, JSONObject trackerConfigDataDefaultUnits, String defaultUnitCode) {
        if (AppUtils.hasNonNullKey(jsonObject, "data")) {
            JSONObject jData = jsonObject.optJSONObject("data");
            if (jData != null) {
                individualTrackerLogModel.setViewType(10);
                if (AppUtils.hasNonNullKey(jData, "fields")) {
                    JSONArray jArr = jData.optJSONArray("fields");
                    if(defaultUnitCode.length()>0){
                        String key = jArr.optJSONObject(0).optString("label").toLowerCase().replaceAll(" ", "_");
                        individualTrackerLogModel.setDataUnit(AppUtils.translateLabel(activity, jsonObjectUnits.optJSONObject(key).optString(defaultUnitCode)));
                    }else {
                        individualTrackerLogModel.setDataUnit(AppUtils.translateLabel(activity, trackerConfigDataDefaultUnits.optJSONObject(jsonObject.optString("trackerName"))
                                .optJSONArray("fields").optJSONObject(0).optString("unit")));
                    }
                    // The slots do not follow index order. Field 0 goes to data, field 1 to
                    // dataTwo, field 3 to dataThree, field 4 to dataFour, and field 2 to dataFive.
                    // At least five fields are expected, because no length check is made.
                    String diameter = jArr.optJSONObject(0).optString("value");
                    // The localized minutes string is appended to field 1's value, separated by a
                    // space.
                    String duration = jArr.optJSONObject(1).optString("value") + " " + activity.getResources().getString(R.string.min);
                    String intensity = jArr.optJSONObject(3).optString("value");
                    String location = jArr.optJSONObject(4).optString("value");
                    String type = jArr.optJSONObject(2).optString("value");
                    individualTrackerLogModel.setData(diameter);
                    individualTrackerLogModel.setDataTwo(duration);
                    individualTrackerLogModel.setDataThree(intensity);
                    individualTrackerLogModel.setDataFour(location);
                    individualTrackerLogModel.setDataFive(type);
                }
            } else {
                //Set creatorName
                if (AppUtils.hasNonNullKey(jsonObject, "data")) {
                    individualTrackerLogModel.setData(jsonObject.optString("data"));
                }
                if (AppUtils.hasNonNullKey(jsonObject, "creator")) {
                    JSONObject jCreator = jsonObject.optJSONObject("creator");
                    if (AppUtils.hasNonNullKey(jCreator, "name")) {
                        individualTrackerLogModel.setCreatorName(jCreator.optString("name"));
                    }
                }
                individualTrackerLogModel.setViewType(2);
            }
        }
        return individualTrackerLogModel;
    }

    /**
     * Sets view type 4. Field 1's value goes into data, field 0's and field 4's values go in
     * brackets into dataTwo, and optional insulin entries go into dataThree and dataFour.
     * Non-object data falls back to text with the creator name.
     */
    public static IndividualTrackerLogModel getBloodSugerObject(Activity activity, IndividualTrackerLogModel individualTrackerLogModel, JSONObject jsonObject, JSONObject jsonObjectUnit, JSONObject trackerConfigDataDefaultUnits, String defaultUnitCode) {
        if (AppUtils.hasNonNullKey(jsonObject, "data")) {
            JSONObject jData = jsonObject.optJSONObject("data");
            if (jData != null) {
                individualTrackerLogModel.setViewType(4);
                if (AppUtils.hasNonNullKey(jData, "fields")) {
                    JSONArray jArr = jData.optJSONArray("fields");
                    String data = "";
                    try {
                        // If localized formatting throws, the catch keeps the plain truncated
                        // value so that data is still filled.
                        data = AppUtils.formatNumberLocalized(activity, AppUtils.truncateDecimal(jArr.optJSONObject(1).optString("value")));
                    } catch (Exception exception) {
                        data = AppUtils.truncateDecimal(jArr.optJSONObject(1).optString("value"));
                    }
                    String dataTwo = "";
                    try {
                        // Produces text such as "[A/B]" from fields 0 and 4. If an exception is
                        // thrown, it is printed and dataTwo is set to "".
                        dataTwo = "[" + AppUtils.translateLabel(activity, jArr.optJSONObject(0).optString("value")) + "/" + AppUtils.translateLabel(activity, jArr.optJSONObject(4).optString("value")) + "]";
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                    individualTrackerLogModel.setDataTwo(dataTwo);

                    String val = "04Jan2017 unitJson " + jsonObjectUnit;
                    // Unlike most trackers here, the unit-map key comes from field 1's label. The
                    // config fallback below still reads the first config field's unit.
                    String key = jArr.optJSONObject(1).optString("label").toLowerCase().replaceAll(" ", "_");
                    if(defaultUnitCode.length()>0){
                        individualTrackerLogModel.setDataUnit(AppUtils.translateLabel(activity, jsonObjectUnit.optJSONObject(key).optString(defaultUnitCode)));
                    }else {
                        individualTrackerLogModel.setDataUnit(AppUtils.translateLabel(activity, trackerConfigDataDefaultUnits.optJSONObject(jsonObject.optString("trackerName"))
                                .optJSONArray("fields").optJSONObject(0).optString("unit")));
                    }

                    // Prefer the unit stored with the logged value, if any
                    if (!jArr.optJSONObject(1).optString("unit").trim().isEmpty()) {
                        individualTrackerLogModel.setDataUnit(jArr.optJSONObject(1).optString("unit"));
                    }

                    String insulin = "";
                    // Indices 5 and 6 are read only when both exist.
                    if (jArr.length() > 6) {
                        // The insulin text is built only when field 5 is non-empty. For example,
                        // field 5 "4" and field 6 "X" give " <units> 4 <taken at> X" using the
                        // localized strings. The leading space lets it follow other text.
                        if (jArr.optJSONObject(5).optString("value").length() != 0) {
                            insulin = " " + activity.getResources().getString(R.string.add_tracker_units) + " " + AppUtils.formatNumberLocalized(activity, jArr.optJSONObject(5).optString("value")) + " " + activity.getResources().getString(R.string.unitattaken) + " " + jArr.optJSONObject(6).optString("value");
                            individualTrackerLogModel.setDataThree(insulin);
                        }
                    }

                    // Index 7 exists only when the length is over 7.
                    if (jArr.length() > 7 && jArr.optJSONObject(7).optString("value").length() != 0) {
                        // Means user has added the second insulin type
                        String insulinInfo = "insulin";
                        // dataFour holds only the marker "insulin", not the second insulin's
                        // value.
                        individualTrackerLogModel.setDataFour(insulinInfo);
                    }

                    // Falls back to the basal insulin value if the primary value is empty
                    if (data.length() == 0 && jArr.length() > 7 && jArr.optJSONObject(7).optString("label").equalsIgnoreCase("Basal Insulin")) {
                        data = AppUtils.formatNumberLocalized(activity, jArr.optJSONObject(7).optString("value"));
                    }

                    // Data is written last so that the basal fallback above can replace an empty
                    // primary value.
                    individualTrackerLogModel.setData(data);
                }
            } else {
                //Set creatorName
                if (AppUtils.hasNonNullKey(jsonObject, "data")) {
                    individualTrackerLogModel.setData(jsonObject.optString("data"));
                }
                if (AppUtils.hasNonNullKey(jsonObject, "creator")) {
                    JSONObject jCreator = jsonObject.optJSONObject("creator");
                    if (AppUtils.hasNonNullKey(jCreator, "name")) {
                        individualTrackerLogModel.setCreatorName(jCreator.optString("name"));
                    }
                }
                individualTrackerLogModel.setViewType(2);
            }
        }
        return individualTrackerLogModel;
    }

    /**
     * Sets view type 19 when ResourceUtils reports tracker type "56", and 17 otherwise. The fields
     * are then built by ResourceUtils.buildTrackerLogModel from the data object and the tracker's
     * config entry. Unlike the other parsers, this one does not check for a "fields" key.
     */
    public static IndividualTrackerLogModel getPhysicalTrackerObject(IndividualTrackerLogModel individualTrackerLogModel,
                                                                     JSONObject jsonObject,
                                                                     JSONObject jsonObjectUnits,
                                                                     JSONObject trackerConfigDataDefaultUnits,
                                                                     String defaultUnitCode) {

        String trackerName = jsonObject.optString("trackerName");
        if (AppUtils.hasNonNullKey(jsonObject, "data")) {
            JSONObject jData = jsonObject.optJSONObject("data");
            if (jData != null) {
                individualTrackerLogModel.setViewType("56".equalsIgnoreCase(ResourceUtils.getTrackerType(trackerName)) ?
                        19 : 17);
                JSONObject trackerJson = trackerConfigDataDefaultUnits.optJSONObject(trackerName);
                // Without a config entry for this tracker name, the model keeps only its view
                // type. When there is an entry, the returned model replaces the local reference.
                if (trackerJson != null) {
                    individualTrackerLogModel = ResourceUtils.buildTrackerLogModel(individualTrackerLogModel, jData, trackerJson);
                }
            } else {
                // Set creatorName
                if (AppUtils.hasNonNullKey(jsonObject, "data")) {
                    individualTrackerLogModel.setData(jsonObject.optString("data"));
                }
                if (AppUtils.hasNonNullKey(jsonObject, "creator")) {
                    JSONObject jCreator = jsonObject.optJSONObject("creator");
                    if (AppUtils.hasNonNullKey(jCreator, "name")) {
                        individualTrackerLogModel.setCreatorName(jCreator.optString("name"));
                    }
                }
                individualTrackerLogModel.setViewType(2);
            }
        }
        return individualTrackerLogModel;
    }

    /**
     * Sets view type 9 and maps eight fields to the eight data slots, data through dataEight. The
     * raw fields JSON text goes into dataNine. Non-object data falls back to text with the creator
     * name.
     */
    public static IndividualTrackerLogModel getThyroidObject(Activity activity,
                                                                IndividualTrackerLogModel individualTrackerLogModel,
                                                                JSONObject jsonObject, JSONObject jsonObjectUnits,
                                                                JSONObject trackerConfigDataDefaultUnits,
                                                                String defaultUnitCode) {
        if (AppUtils.hasNonNullKey(jsonObject, "data")) {
            JSONObject jData = jsonObject.optJSONObject("data");
            String trackerName = jsonObject.optString("trackerName");
            if (jData != null) {
                individualTrackerLogModel.setViewType(9);
                if (AppUtils.hasNonNullKey(jData, "fields")) {
                    JSONArray jData_arr = jData.optJSONArray("fields");
                    if(defaultUnitCode.length()>0){
                        String key = jData_arr.optJSONObject(0).optString("label").toLowerCase().replaceAll(" ", "_");
                        individualTrackerLogModel.setDataUnit(AppUtils.translateLabel(activity, jsonObjectUnits.optJSONObject(key).optString(defaultUnitCode)));
                    }else {
                        individualTrackerLogModel.setDataUnit(AppUtils.translateLabel(activity, trackerConfigDataDefaultUnits.optJSONObject(trackerName)
                                .optJSONArray("fields").optJSONObject(0).optString("unit")));
                    }
                    // This path is the same array as jData_arr. Its JSON string form is kept whole
                    // in dataNine.
                    individualTrackerLogModel.setDataNine(jsonObject.optJSONObject("data").optJSONArray("fields").toString());

                    // Each slot holds "value unit", with the unit taken from
                    // getTrackableFieldValue for the same index, or "" when the value is blank, so
                    // no unit is left without a number. Exactly indexes 0 to 7 are read without a
                    // length check, so fewer than eight fields cannot be handled.
                    String tsh = (jData_arr.optJSONObject(0).optString("value").trim().length() == 0) ? "" :
                            jData_arr.optJSONObject(0).optString("value") + " " + AppUtils.getTrackableFieldValue(trackerName, 0, "unit");
                    String one_T4 = (jData_arr.optJSONObject(1).optString("value").trim().length() == 0) ? "" :
                            jData_arr.optJSONObject(1).optString("value") + " " + AppUtils.getTrackableFieldValue(trackerName, 1, "unit");
                    String tPo = (jData_arr.optJSONObject(2).optString("value").trim().length() == 0) ? "" :
                            jData_arr.optJSONObject(2).optString("value") + " " + AppUtils.getTrackableFieldValue(trackerName, 2, "unit");
                    String anti_tPo = (jData_arr.optJSONObject(3).optString("value").trim().length() == 0) ? "" :
                            jData_arr.optJSONObject(3).optString("value") + " " + AppUtils.getTrackableFieldValue(trackerName, 3, "unit");
                    String free_T4 = (jData_arr.optJSONObject(4).optString("value").trim().length() == 0) ? "" :
                            jData_arr.optJSONObject(4).optString("value") + " " + AppUtils.getTrackableFieldValue(trackerName, 4, "unit");
                    String free_T3 = (jData_arr.optJSONObject(5).optString("value").trim().length() == 0) ? "" :
                            jData_arr.optJSONObject(5).optString("value") + " " + AppUtils.getTrackableFieldValue(trackerName, 5, "unit");
                    String totalT4 = (jData_arr.optJSONObject(6).optString("value").trim().length() == 0) ? "" :
                            jData_arr.optJSONObject(6).optString("value") + " " + AppUtils.getTrackableFieldValue(trackerName, 6, "unit");
                    String reverse_T3 = (jData_arr.optJSONObject(7).optString("value").trim().length() == 0) ? "" :
                            jData_arr.optJSONObject(7).optString("value") + " " + AppUtils.getTrackableFieldValue(trackerName, 7, "unit");

                    // Field i goes to slot i+1 in order: field 0 to data, up to field 7 to
                    // dataEight.
                    individualTrackerLogModel.setData(tsh);
                    individualTrackerLogModel.setDataTwo(one_T4);
                    individualTrackerLogModel.setDataThree(tPo);
                    individualTrackerLogModel.setDataFour(anti_tPo);
                    individualTrackerLogModel.setDataFive(free_T4);
                    individualTrackerLogModel.setDataSix(free_T3);
                    individualTrackerLogModel.setDataSeven(totalT4);
                    individualTrackerLogModel.setDataEight(reverse_T3);

                }
            } else {
                // Set creatorName
                if (AppUtils.hasNonNullKey(jsonObject, "data")) {
                    individualTrackerLogModel.setData(jsonObject.optString("data"));
                }
                if (AppUtils.hasNonNullKey(jsonObject, "creator")) {
                    JSONObject jCreator = jsonObject.optJSONObject("creator");
                    if (AppUtils.hasNonNullKey(jCreator, "name")) {
                        individualTrackerLogModel.setCreatorName(jCreator.optString("name"));
                    }
                }
                individualTrackerLogModel.setViewType(2);
            }
        }
        return individualTrackerLogModel;
    }

    /**
     * Sets view type 8 and fills up to five slots with values followed by a single shared unit.
     * The raw fields JSON text is kept in dataNine. Non-object data falls back to text with the
     * creator name.
     */
    public static IndividualTrackerLogModel getCholesterolObject(Activity activity, IndividualTrackerLogModel individualTrackerLogModel, JSONObject jsonObject, JSONObject jsonObjectUnits, JSONObject trackerConfigDataDefaultUnits, String defaultUnitCode) {
        if (AppUtils.hasNonNullKey(jsonObject, "data")) {
            JSONObject jData = jsonObject.optJSONObject("data");
            if (jData != null) {
                individualTrackerLogModel.setViewType(8);
                if (AppUtils.hasNonNullKey(jData, "fields")) {
                    JSONArray jData_arr = jData.optJSONArray("fields");
                    String key = jData_arr.optJSONObject(0).optString("label").toLowerCase().replaceAll(" ", "_");
                    individualTrackerLogModel.setDataNine(jData_arr.toString());
                    individualTrackerLogModel.setDataUnit(trackerConfigDataDefaultUnits.optJSONObject(jsonObject.optString("trackerName"))
                            .optJSONArray("fields").optJSONObject(0).optString("unit"));
                    // The unit is chosen in three steps. "mmol/L" is the default, "mg/dl" is used
                    // when defaultUnitCode is "1", and a non-blank unit stored on field 0
                    // overrides both. The result replaces the config default set just above.
                    String unit = "mmol/L";
                    if(defaultUnitCode.equalsIgnoreCase("1")){
                        unit = "mg/dl";
                    }
                    if (!jData_arr.optJSONObject(0).optString("unit").trim().isEmpty()) {
                        unit = jData_arr.optJSONObject(0).optString("unit");
                    }
                    individualTrackerLogModel.setDataUnit(AppUtils.translateLabel(activity, unit));

                    // Each slot is guarded by the array length, so shorter arrays give "" instead
                    // of throwing. The unit is appended with no space, so "5.2" gives "5.2mmol/L".
                    // The same unit is applied to all five values.
                    individualTrackerLogModel.setData((jData_arr.length() < 1 || jData_arr.optJSONObject(0).optString("value").trim().isEmpty()) ? "" : jData_arr.optJSONObject(0).optString("value") + unit);
                    individualTrackerLogModel.setDataTwo((jData_arr.length() < 2 || jData_arr.optJSONObject(1).optString("value").trim().isEmpty()) ? "" : jData_arr.optJSONObject(1).optString("value") + unit);
                    individualTrackerLogModel.setDataThree((jData_arr.length() < 3 || jData_arr.optJSONObject(2).optString("value").trim().isEmpty()) ? "" : jData_arr.optJSONObject(2).optString("value") + unit);
                    individualTrackerLogModel.setDataFour((jData_arr.length() < 4 || jData_arr.optJSONObject(3).optString("value").trim().isEmpty()) ? "" : jData_arr.optJSONObject(3).optString("value") + unit);
                    individualTrackerLogModel.setDataFive((jData_arr.length() < 5 || jData_arr.optJSONObject(4).optString("value").trim().isEmpty()) ? "" : jData_arr.optJSONObject(4).optString("value") + unit);
                }
            } else {
                //Set creatorName
                if (AppUtils.hasNonNullKey(jsonObject, "data")) {
                    individualTrackerLogModel.setData(jsonObject.optString("data"));
                }
                if (AppUtils.hasNonNullKey(jsonObject, "creator")) {
                    JSONObject jCreator = jsonObject.optJSONObject("creator");
                    if (AppUtils.hasNonNullKey(jCreator, "name")) {
                        individualTrackerLogModel.setCreatorName(jCreator.optString("name"));
                    }
                }
                individualTrackerLogModel.setViewType(2);
            }
        }
        return individualTrackerLogModel;
    }

    /**
     * Sets view type 7 and shows four fields, each with its own fixed unit text, regardless of the
     * unit resolved into dataUnit. The raw fields JSON text is kept in dataNine. Non-object data
     * falls back to text with the creator name.
     */
    public static IndividualTrackerLogModel getCreatinineObject(Activity activity, IndividualTrackerLogModel individualTrackerLogModel, JSONObject jsonObject, JSONObject jsonObjectUnits, JSONObject trackerConfigDataDefaultUnits, String defaultUnitCode) {
        if (AppUtils.hasNonNullKey(jsonObject, "data")) {
            JSONObject jData = jsonObject.optJSONObject("data");
            if (jData != null) {
                individualTrackerLogModel.setViewType(7);
                if (AppUtils.hasNonNullKey(jData, "fields")) {
                    JSONArray jData_arr = jData.optJSONArray("fields");
                    individualTrackerLogModel.setDataNine(jData_arr.toString());
                    if(defaultUnitCode.length()>0){
                        String key = jData_arr.optJSONObject(0).optString("label").toLowerCase().replaceAll(" ", "_");
                        individualTrackerLogModel.setDataUnit(AppUtils.translateLabel(activity, jsonObjectUnits.optJSONObject(key).optString(defaultUnitCode)));
                    }else {
                        individualTrackerLogModel.setDataUnit(AppUtils.translateLabel(activity, trackerConfigDataDefaultUnits.optJSONObject(jsonObject.optString("trackerName"))
                                .optJSONArray("fields").optJSONObject(0).optString("unit")));
                    }

                    // Values are trimmed, and a blank value gives "" with no unit. Indexes 0 to 3
                    // are read without a length check, so four fields are expected.
                    individualTrackerLogModel.setData(jData_arr.optJSONObject(0).optString("value").trim().isEmpty() ? "" : jData_arr.optJSONObject(0).optString("value").trim() + " mg/dL");
                    // The character 0x00B2 is superscript two, so the suffix reads
                    // "mL/min/1.73m²".
                    individualTrackerLogModel.setDataTwo(jData_arr.optJSONObject(1).optString("value").trim().isEmpty() ? "" : jData_arr.optJSONObject(1).optString("value").trim() + " mL/min/1.73m"+(char)0x00B2);
                    individualTrackerLogModel.setDataThree(jData_arr.optJSONObject(2).optString("value").trim().isEmpty() ? "" : jData_arr.optJSONObject(2).optString("value").trim() + " g/24h");
                    individualTrackerLogModel.setDataFour(jData_arr.optJSONObject(3).optString("value").trim().isEmpty() ? "" : jData_arr.optJSONObject(3).optString("value").trim() + " mL/min");
                }
            } else {
                //Set creatorName
                if (AppUtils.hasNonNullKey(jsonObject, "data")) {
                    individualTrackerLogModel.setData(jsonObject.optString("data"));
                }
                if (AppUtils.hasNonNullKey(jsonObject, "creator")) {
                    JSONObject jCreator = jsonObject.optJSONObject("creator");
                    if (AppUtils.hasNonNullKey(jCreator, "name")) {
                        individualTrackerLogModel.setCreatorName(jCreator.optString("name"));
                    }
                }
                individualTrackerLogModel.setViewType(2);
            }
        }
        return individualTrackerLogModel;
    }

    /**
     * Sets view type 19 and finds two values by field name rather than position. The value-field
     * entry goes into data with the unit and also into dataThree alone, and the primary-field
     * entry goes into dataTwo. Non-object data falls back to text with the creator name.
     */
    public static IndividualTrackerLogModel getUrineOutputOrThirstObject(Activity activity, IndividualTrackerLogModel individualTrackerLogModel, JSONObject jsonObject, JSONObject jsonObjectUnits, JSONObject trackerConfigDataDefaultUnits, String defaultUnitCode) {
        if (AppUtils.hasNonNullKey(jsonObject, "data")) {
            JSONObject jData = jsonObject.optJSONObject("data");

            if (jData != null) {
                individualTrackerLogModel.setViewType(19);
                if (AppUtils.hasNonNullKey(jData, "fields")) {
                    JSONArray jData_arr = jData.optJSONArray("fields");
                    String trackerName = jsonObject.optString("trackerName");

                    // The unit-map key is the tracker name lowercased with spaces removed, not
                    // replaced. For example, "Urine Output" becomes "urineoutput". The config
                    // fallback reads field index 1's unit instead of index 0's.
                    individualTrackerLogModel.setDataUnit(AppUtils.translateLabel(activity,
                            (defaultUnitCode.length() > 0) ?
                                    jsonObjectUnits.optJSONObject(trackerName.toLowerCase().replaceAll(" ", ""))
                                            .optString(defaultUnitCode) :
                                    trackerConfigDataDefaultUnits.optJSONObject(trackerName)
                                            .optJSONArray("fields").optJSONObject(1).optString("unit")));
                    String value = "";
                    String cups = "";

                    String trackerType = ResourceUtils.getTrackerType(trackerName);
                    for (int i = 0; i < jData_arr.length(); i++) {
                        JSONObject fieldObject = jData_arr.optJSONObject(i);
                        String fieldNameOne = ResourceUtils.getPrimaryFieldName(trackerType);
                        String fieldNameTwo = ResourceUtils.getValueFieldName(trackerType);
                        // Entries are matched by their "name" against the names ResourceUtils
                        // gives for this tracker type. Null entries are skipped, and a later entry
                        // with the same name overwrites an earlier one.
                        if ((fieldObject != null) && fieldNameOne.equalsIgnoreCase(fieldObject.optString("name"))) {
                            value = (AppUtils.translateLabel(activity, fieldObject.optString("value").trim()));
                        } else if ((fieldObject != null) && fieldNameTwo.equalsIgnoreCase(fieldObject.optString("name"))) {
                            cups = (AppUtils.translateLabel(activity, fieldObject.optString("value").trim()));
                        }
                    }

                    // The data slot becomes the value-field text, a space and the unit, or "" when
                    // that text is blank, so a unit never appears on its own.
                    individualTrackerLogModel.setData(AppUtils.translateLabel(activity, cups.trim().isEmpty() ? "" : new StringBuilder(cups).append(" ").append(individualTrackerLogModel.getDataUnit()).toString()));
                    individualTrackerLogModel.setDataTwo(AppUtils.translateLabel(activity, value));
                    individualTrackerLogModel.setDataThree(AppUtils.translateLabel(activity, cups));
                }
            } else {
                //Set creatorName
                if (AppUtils.hasNonNullKey(jsonObject, "data")) {
                    individualTrackerLogModel.setData(jsonObject.optString("data"));
                }
                if (AppUtils.hasNonNullKey(jsonObject, "creator")) {
                    JSONObject jCreator = jsonObject.optJSONObject("creator");
                    if (AppUtils.hasNonNullKey(jCreator, "name")) {
                        individualTrackerLogModel.setCreatorName(jCreator.optString("name"));
                    }
                }
                individualTrackerLogModel.setViewType(2);
            }
        }
        return individualTrackerLogModel;
    }

    /**
     * Sets view type 16. The primary field is treated as a type, and the value field is appended
     * to it only when the config option matching that type has showSecondary set. Non-object data
     * falls back to text with the creator name.
     */
    public static IndividualTrackerLogModel getUrineGlucoseOrKetoneObject(Activity activity, IndividualTrackerLogModel individualTrackerLogModel, JSONObject jsonObject, JSONObject jsonObjectUnits, JSONObject trackerConfigDataDefaultUnits, String defaultUnitCode) {
        if (AppUtils.hasNonNullKey(jsonObject, "data")) {
            JSONObject jData = jsonObject.optJSONObject("data");

            if (jData != null) {
                individualTrackerLogModel.setViewType(16);
                if (AppUtils.hasNonNullKey(jData, "fields")) {
                    JSONArray jData_arr = jData.optJSONArray("fields");
                    String trackerName = jsonObject.optString("trackerName");

                    // Here the tracker name keeps underscores for spaces. For example, "Urine
                    // Glucose" becomes "urine_glucose". The config fallback reads field index 1's
                    // unit.
                    individualTrackerLogModel.setDataUnit(AppUtils.translateLabel(activity,
                            (defaultUnitCode.length() > 0) ?
                                    jsonObjectUnits.optJSONObject(trackerName.toLowerCase().replaceAll(" ", "_"))
                                            .optString(defaultUnitCode) :
                                    trackerConfigDataDefaultUnits.optJSONObject(trackerName)
                                            .optJSONArray("fields").optJSONObject(1).optString("unit")));
                    // A non-blank unit stored on field 1 of the log overrides the resolved unit.
                    // This step requires at least two fields.
                    if (!jData_arr.optJSONObject(1).optString("unit").trim().isEmpty()) {
                        individualTrackerLogModel.setDataUnit(AppUtils.translateLabel(activity, jData_arr.optJSONObject(1).optString("unit")));
                    }
                    String type = "";
                    String value = "";
                    String glucoseValuePart = "";

                    String trackerType = ResourceUtils.getTrackerType(trackerName);
                    String fieldNameOne = ResourceUtils.getPrimaryFieldName(trackerType);
                    String fieldNameTwo = ResourceUtils.getValueFieldName(trackerType);
                    for (int i = 0; i < jData_arr.length(); i++) {
                        JSONObject fieldObject = jData_arr.optJSONObject(i);
                        if ((fieldObject != null) && fieldNameOne.equalsIgnoreCase(fieldObject.optString("name"))) {
                            type = (AppUtils.translateLabel(activity, fieldObject.optString("value").trim()));
                        } else if ((fieldObject != null) && fieldNameTwo.equalsIgnoreCase(fieldObject.optString("name"))) {
                            value = (AppUtils.translateLabel(activity, fieldObject.optString("value").trim()));
                        }
                    }

                    // The tracker must have a config entry, because its "fields" are read without
                    // a null check on the entry. The break exits only the inner options loop, so a
                    // match in a later radio field replaces an earlier one.
                    JSONArray options = trackerConfigDataDefaultUnits.optJSONObject(trackerName).optJSONArray("fields");
                    JSONObject selectedOption = null;
                    if (options != null) {
                        for (int i = 0; i < options.length(); i++) {
                            JSONObject fieldJson = options.optJSONObject(i);
                            if ("radio".equalsIgnoreCase(fieldJson.optString("type"))) {
                                JSONArray fieldOptions = fieldJson.optJSONArray("options");
                                for (int index = 0; index < fieldOptions.length(); index++) {
                                    JSONObject fieldOption = fieldOptions.optJSONObject(index);
                                    // Option values are translated before comparison because type
                                    // was translated when it was read.
                                    if (type.equalsIgnoreCase(AppUtils.translateLabel(activity, fieldOption.optString("value")))) {
                                        selectedOption = fieldOption;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // For example, type "Trace", value "5" and unit "mmol/L" give data "Trace - 5
                    // mmol/L". Without showSecondary, or with a blank value, data is just "Trace".
                    if (selectedOption != null && selectedOption.optBoolean("showSecondary") && value != null && !value.trim().isEmpty()) {
                        glucoseValuePart = new StringBuilder(" - ").append(AppUtils.formatNumberLocalized(activity, value.trim())).append(" ").append(individualTrackerLogModel.getDataUnit()).toString();
                    }
                    individualTrackerLogModel.setData(AppUtils.translateLabel(activity, new StringBuilder(type).append(glucoseValuePart).toString()));
                    individualTrackerLogModel.setDataTwo(AppUtils.translateLabel(activity, type));
                    // dataThree holds the localized number on its own, even when it is not shown
                    // in data.
                    individualTrackerLogModel.setDataThree(AppUtils.formatNumberLocalized(activity, value));
                }
            } else {
                //Set creatorName
                if (AppUtils.hasNonNullKey(jsonObject, "data")) {
                    individualTrackerLogModel.setData(jsonObject.optString("data"));
                }
                if (AppUtils.hasNonNullKey(jsonObject, "creator")) {
                    JSONObject jCreator = jsonObject.optJSONObject("creator");
                    if (AppUtils.hasNonNullKey(jCreator, "name")) {
                        individualTrackerLogModel.setCreatorName(jCreator.optString("name"));
                    }
                }
                individualTrackerLogModel.setViewType(2);
            }
        }
        return individualTrackerLogModel;
    }

    /**
     * Sets view type 18 first, so the view type is set even when the entry has no attachments or
     * data. It then builds the attachment list and copies the note from the data object.
     */
    public static IndividualTrackerLogModel getEcgTrackerObject(IndividualTrackerLogModel individualTrackerLogModel, JSONObject jsonObject) {

        individualTrackerLogModel.setViewType(18);


        if (AppUtils.hasNonNullKey(jsonObject, "attachments")) {
            JSONArray jsonArray = jsonObject.optJSONArray("attachments");
            ArrayList<Attachments> mAttachmentList = new ArrayList<>();
            // An empty array still sets an empty list. Data is overwritten with each title, so the
            // last attachment's title is what remains.
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject newJsonObject = jsonArray.optJSONObject(j);
                    Attachments attachment = new Attachments();

                    attachment.setId(newJsonObject.optString("id"));
                    attachment.setTitle(newJsonObject.optString("title"));
                    // The "trackerLink" value becomes the attachment link, and "link" becomes the
                    // URL.
                    attachment.setAttachmentLink(newJsonObject.optString("trackerLink"));
                    individualTrackerLogModel.setData(attachment.getTitle());
                    attachment.setUrl(newJsonObject.optString("link"));
                    mAttachmentList.add(attachment);
                }
            }
            individualTrackerLogModel.setAttachments(mAttachmentList);

        }
        JSONObject dataJsonObject = jsonObject.optJSONObject("data");
        // The note is read only when "data" is a JSON object, so a non-object "data" value is
        // ignored here.
        if (dataJsonObject != null) {
            individualTrackerLogModel.setDataNoteCommentFromDr(dataJsonObject.optString("note"));
        }
        return individualTrackerLogModel;

    }
}
