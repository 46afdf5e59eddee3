/*
 * Turns tracker responses from the server into view models. parseLogResp reads a JSON log with
 * entries, optional userSettings and trackable, builds one IndividualTrackerLogModel per entry
 * through TrackerLog using the user's unit codes, then sorts the caller's list newest-first and
 * inserts a date header row before each new day. parseGraphValus and parseGraphData turn a JSON
 * array of readings into series of GraphValueModel ordered by graphDateTime. parseGraphData also
 * derives axis bounds into a GraphData: highest reading, largest counted series, and earliest and
 * latest recorded date. No state is kept between calls.
 */
package com.privonex.health.hppatient.modules.mytrackers.parser;

import android.app.Activity;

import app.ui.handlers.AppUtils;
import app.storage.prefs.ContinuousCarePrefs;
import app.util.ResourceUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.mytrackers.models.GraphData;
import com.privonex.health.hppatient.modules.mytrackers.models.GraphValueModel;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainParser {
    private static final String TAG = "MainParser";


    /**
     * Appends to the caller's list instead of replacing it, and does nothing unless "entries" is
     * present and non-null. Any exception, including malformed JSON, is printed and swallowed, so
     * a failure partway through can leave some entries added but not sorted and without headers.
     * Entries already in the list before the call are sorted and given headers along with the new
     * ones.
     */
    public void parseLogResp(String resp, ArrayList<IndividualTrackerLogModel> individualTrackerList, BaseActivity loginActivity) {
        try {
            JSONObject jsonObject = new JSONObject(resp);
            if (AppUtils.hasNonNullKey(jsonObject, "entries") ) {
                // Retrieving of Setting based UI updating
                JSONObject settingsvalue = new JSONObject("{\"temperature\":{\"1\":\"Celsius(\u00b0C)\",\"2\":\"Fahrenheit(\u00b0F)\"},\"weight\":{\"1\":\"kg\",\"2\":\"lb\"},\"waist_measurement\":{\"1\":\"Centimeter(cm)\",\"2\":\"Inch(in)\",\"3\":\"Foot(ft)\",\"4\":\"Meter(m)\"},\"blood_sugar\":{\"1\":\"mg/dL\",\"2\":\"mmol/L\"},\"height\":{\"1\":\"Centimeter(cm)\",\"2\":\"Inch(in)\",\"3\":\"Foot(ft)\",\"4\":\"Meter(m)\"},\"cholesterol\":{\"1\":\"mg/dL\",\"2\":\"mmol/L\"},\"urine_glucose\":{\"1\":\"mg/dL\",\"2\":\"mmol/L\"},\"blood_ketone\":{\"1\":\"mg/dL\",\"2\":\"mmol/L\"}}");
                // The trackables loaded from resources are serialized with the shared object
                // mapper and reparsed as org.json, so TrackerLog receives them as a JSONObject.
                JSONObject trackerEntries = new JSONObject(AppController.getObjectMapper().writeValueAsString(ResourceUtils.loadTrackables()));
                int height;
                int weight;
                int waist;
                int temperature;
                int bloodSugar;
                int cholesterol;
                int bloodKetone;
                int urineGlucose;

                // Storing the settings in prefs is wrapped separately, so a storage failure is
                // printed and parsing continues with the values read below.
                if (AppUtils.hasNonNullKey(jsonObject, "userSettings")) {
                     try {
                         ContinuousCarePrefs.setUserUnitSettings(jsonObject.optJSONObject("userSettings").toString(), loginActivity);
                         } catch (Exception e) {
                         e.printStackTrace();
                     }
                    JSONObject userSettings = jsonObject.optJSONObject("userSettings");
                    String userSettingsJson = "";
                    userSettingsJson = userSettings.toString();
                    // optInt gives 0 for a missing key, so a settings object without "height"
                    // yields code 0, not the default 1 used when userSettings is absent.
                    height = userSettings.optInt("height");
                    weight = userSettings.optInt("weight");
                    waist = userSettings.optInt("waist");
                    temperature = userSettings.optInt("temperature");
                    bloodSugar = userSettings.optInt("bloodsugar");
                    cholesterol = userSettings.optInt("cholesterol");
                    bloodKetone = userSettings.optInt("bloodKetone");
                    urineGlucose = userSettings.optInt("urineGlucose");
                } else {
                    urineGlucose = 1;
                    height = 1;
                    bloodKetone = 1;
                    cholesterol = 1;
                    temperature = 1;
                    waist = 1;
                    weight = 1;
                    bloodSugar = 1;
                }

                String individualTrackerId = "";
                // Picks the unit code of the tracker this log belongs to, by trimmed trackable id;
                // e.g. trackable id "2" with weight setting 2 gives "2". Any other id, or no
                // trackable, leaves it empty.
                if (AppUtils.hasNonNullKey(jsonObject, "trackable")) {
                    JSONObject trackable = jsonObject.optJSONObject("trackable");
                    switch (trackable.optString("id", "").trim()) {
                        case "45":  // Height
                            individualTrackerId = height + "";
                            break;
                        case "2":  // Weight
                            individualTrackerId = weight + "";
                            break;
                        case "20":  // Waist Measurement
                            individualTrackerId = waist + "";
                            break;
                        case "43":  // Temperature
                            individualTrackerId = temperature + "";
                            break;
                        case "7": // Cholesterol
                            individualTrackerId = cholesterol + "";
                            break;
                        case "53":  // Urine Glucose
                            individualTrackerId = urineGlucose + "";
                            break;
                        case "51": // BloodKetone
                            individualTrackerId = bloodKetone + "";
                            break;
                    }
                }
                // Every entry is built with the same lookup tables and unit codes; optJSONObject
                // yields null for a non-object element and that null is passed on.
                JSONArray entriesArray = jsonObject.optJSONArray("entries");
                for (int entryIndex = 0; entryIndex < entriesArray.length(); entryIndex++) {
                    individualTrackerList.add(TrackerLog.createIndividualTrackerLogModel(loginActivity, entriesArray.optJSONObject(entryIndex), trackerEntries, settingsvalue, individualTrackerId, height, weight, waist, temperature, bloodSugar, cholesterol, bloodKetone, urineGlucose));
                }
                sortAndINsertDateTitle(individualTrackerList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts by recorded date descending, because it compares the second argument against the
     * first. It compares the date strings as text, ignoring case, not as parsed times.
     */
    public class IgnoreCaseComparator implements Comparator<IndividualTrackerLogModel> {
        @Override
        public int compare(IndividualTrackerLogModel localBean, IndividualTrackerLogModel anotherBean) {
            return ((anotherBean.getRecordedDate()).compareToIgnoreCase(localBean.getRecordedDate()));
        }
    }

    /**
     * Works from a snapshot copy so indexes into beans stay fixed while headers go into the live
     * list. Each inserted header shifts later items by one, and live size minus snapshot size is
     * the number inserted so far. Example: A and B on one day, C on the next: A gets a header at
     * 0; B is skipped; for C the index is (4 − 3) + 2 = 3, giving [H, A, B, H, C].
     */
    private void sortAndINsertDateTitle(ArrayList<IndividualTrackerLogModel> individualTrackerList) {
        Collections.sort(individualTrackerList, new IgnoreCaseComparator());
        ArrayList<IndividualTrackerLogModel> beans = new ArrayList<>();
        beans.addAll(individualTrackerList);
        String compareDate = "";
        for (int i = 0; i < beans.size(); i++) {
            IndividualTrackerLogModel beantemp = beans.get(i);
            AppUtils.formatTimestamp(beantemp.getRecordedDate(), "dd MMM yyyy");
            // Days are compared by their dd MMM yyyy text, so items whose dates format the same
            // share one header.
            if (!AppUtils.formatTimestamp(beantemp.getRecordedDate(), "dd MMM yyyy").equalsIgnoreCase(compareDate)) {
                IndividualTrackerLogModel dateHeader = new IndividualTrackerLogModel();
                // Header rows use view type 3 and carry the recorded date of the first item of
                // their day, which is the newest after the descending sort.
                dateHeader.setViewType(3);
                dateHeader.setRecordedDate(beans.get(i).getRecordedDate());
                AppUtils.formatTimestamp(beans.get(i).getRecordedDate(), "dd MMM yyyy");
                compareDate = AppUtils.formatTimestamp(beans.get(i).getRecordedDate(), "dd MMM yyyy");
                AppUtils.formatTimestamp(dateHeader.getRecordedDate(), "dd MMM yyyy");
                individualTrackerList.add((individualTrackerList.size() - beans.size()) + i, dateHeader);
            }
        }
    }


    /**
     * Graph related Processing
     */
    public ArrayList<ArrayList<GraphValueModel>> parseGraphValus(String response) {
        // Builds one series per array element, not per field: each field of an element becomes a
        // model carrying that element's date, time and graphDateTime. Any JSONException makes the
        // whole method return null.
        try {
            JSONArray jsonArrayes = new JSONArray(response);
            ArrayList<ArrayList<GraphValueModel>> graphValueModels = new ArrayList<>();
            for (int i = 0; i < jsonArrayes.length(); i++) {

                ArrayList<GraphValueModel> tempList = new ArrayList<>();
                JSONObject jsonObjectTemp = jsonArrayes.getJSONObject(i);

                // Elements without a data object, or whose data has no fields, add no series, so
                // result indexes need not match input indexes.
                if (AppUtils.hasNonNullKey(jsonObjectTemp, "data") && jsonObjectTemp.optJSONObject("data") instanceof JSONObject) {
                    JSONObject jsonObject = jsonObjectTemp.optJSONObject("data");

                    if (AppUtils.hasNonNullKey(jsonObject, "fields")) {
                        JSONArray fieldsArray = jsonObject.getJSONArray("fields");
                        for (int j = 0; j < fieldsArray.length(); j++) {

                            JSONObject fieldJson = fieldsArray.getJSONObject(j);
                            GraphValueModel graphValueModel = new GraphValueModel();
                            graphValueModel.setId(fieldJson.optString("id"));
                            // getString throws when graphDateTime is missing, which aborts the
                            // whole parse and returns null; the other values default through the
                            // opt getters.
                            graphValueModel.setReading(AppUtils.truncateDecimal(fieldJson.optString("value")))
                                    .setRecordedDate(jsonObjectTemp.optLong("recordedDate"))
                                    .setRecordedTime(jsonObjectTemp.optLong("recordedTime"))
                                    .setTrackerEntryNamel(fieldJson.optString("label"))
                                    .setGraphDateTime(jsonObjectTemp.getString("graphDateTime"));
                            tempList.add(graphValueModel);
                        }
                        // Every model in this list comes from the same element and shares its
                        // graphDateTime, so the stable sort keeps the field order.
                        Collections.sort(tempList, new SortGraphReadingValue());
                        graphValueModels.add(tempList);
                    }
                }
            }
            graphValueModels.size();
            return graphValueModels;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Orders ascending by the natural ordering of graphDateTime.
     */
    public class SortGraphReadingValue implements Comparator<GraphValueModel> {
        @Override
        public int compare(GraphValueModel first, GraphValueModel second) {
            return first.getGraphDateTime().compareTo(second.getGraphDateTime());
        }
    }


    /**
     * Transposes the response. The field list of the first element fixes how many series there
     * are, and series k takes field k from every element. The bounds start at opposite extremes so
     * the first counted reading replaces them.
     */
    public GraphData parseGraphData(String response, Activity context) {
        long maxReadignDate = Long.MIN_VALUE;
        long minReadignDate = Long.MAX_VALUE;
        float maxYValue = -1;
        int maxYCount = Integer.MIN_VALUE;
        try {
            JSONArray jsonArrayes = new JSONArray(response);
            ArrayList<ArrayList<GraphValueModel>> graphValueModels = new ArrayList<>();
            // An empty array, or a first element without data.fields, throws JSONException and
            // falls through to the fallback result at the end.
            JSONArray fieldsArray = jsonArrayes.getJSONObject(0).getJSONObject("data").getJSONArray("fields");
            for (int fieldsIndex = 0; fieldsIndex < fieldsArray.length(); fieldsIndex++) {
                JSONObject jsonObject = null;
                StringBuilder readings = new StringBuilder("");
                int totalCount = 0;
                ArrayList<GraphValueModel> tempList = new ArrayList<>();
                for (int i = 0; i < jsonArrayes.length(); i++) {
                    jsonObject = jsonArrayes.getJSONObject(i);
                    try {
                        // Each element has its own try, so an element lacking a field at this
                        // index or lacking graphDateTime is printed and skipped while the others
                        // still count.
                        if (AppUtils.hasNonNullKey(jsonObject, "data") && jsonObject.optJSONObject("data") instanceof JSONObject) {
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            GraphValueModel graphValueModel = new GraphValueModel();
                            JSONArray entryFields = null;
                            if (AppUtils.hasNonNullKey(dataObject, "fields")) {
                                entryFields = dataObject.optJSONArray("fields");
                                JSONObject jsonObjectValue = entryFields.optJSONObject(fieldsIndex);
                                graphValueModel.setId(jsonObjectValue.optString("id"));
                                graphValueModel.setReading(AppUtils.truncateDecimal(jsonObjectValue.optString("value")))
                                        .setTrackerEntryNamel(AppUtils.translateLabel(context, jsonObjectValue.optString("label").trim()))
                                        .setRecordedDate(jsonObject.optLong("recordedDate"))
                                        .setRecordedTime(jsonObject.optLong("recordedTime"))
                                        .setGraphDateTime(jsonObject.getString("graphDateTime"));
                                tempList.add(graphValueModel);

                                // Builds a comma-separated list of trimmed readings in input
                                // order, since the series is sorted only afterwards.
                                readings.append(((!readings.toString().trim().isEmpty()) ? ", " : "") + graphValueModel.getReading().trim());

                                // A "###" reading stays in the series, having been added above,
                                // but is not counted and does not touch the max value or the date
                                // range. The same holds for a reading that fails to parse.
                                if (!"###".equalsIgnoreCase(graphValueModel.getReading().trim())) {
                                    try {
                                        // maxYValue starts at -1, so it stays -1 when no counted
                                        // reading exceeds it. Example: readings "3.5", "###", "7"
                                        // give maxYValue 7 and totalCount 2.
                                        float readingvalue = Float.parseFloat(graphValueModel.getReading());
                                        if (readingvalue > maxYValue)
                                            maxYValue = readingvalue;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // unparsable readings are not counted and do not affect the date range
                                        continue;
                                    }
                                    Long tempLong = graphValueModel.getRecordedDate();
                                    totalCount++;
                                    if (minReadignDate > tempLong)
                                        minReadignDate = tempLong;
                                    if (maxReadignDate < tempLong)
                                        maxReadignDate = tempLong;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.getMessage();
                    }

                }
                if (!tempList.isEmpty()) {
                    String chartTitle = tempList.get(0).getTrackerEntryNamel() + " - " + readings + " (" + totalCount + ")";
                }
                // maxYCount becomes the largest counted total of any series. With at least one
                // field it is never below 0; with no fields it stays Integer.MIN_VALUE.
                if (totalCount > maxYCount)
                    maxYCount = totalCount;

                Collections.sort(tempList, new SortGraphReadingValue());

                // The series whose label matches R.string.BASALLNSULIN is left out of the graph.
                // The check reads the label after sorting. An empty series is left out as well.
                if(!tempList.isEmpty() && !tempList.get(0).getTrackerEntryNamel().equalsIgnoreCase(context.getResources().getString(R.string.BASALLNSULIN)))
                {
                    graphValueModels.add(tempList);
                }
            }
            graphValueModels.size();

            // The bounds cover all series together, not each series. With no counted reading the
            // min date stays Long.MAX_VALUE and the max date stays Long.MIN_VALUE.
            return new GraphData().setGraphValueModelsArray(graphValueModels)
                    .setMaxReadingDate(maxReadignDate).setMinReadingDate(minReadignDate).setMaxYCount((maxYCount)).setMaxYValue(maxYValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a JSON error the result has no series, both dates set from the current clock, and a
        // zero count and value.
        return new GraphData().setGraphValueModelsArray(new ArrayList<ArrayList<GraphValueModel>>())
                .setMaxReadingDate(System.currentTimeMillis()).setMinReadingDate(System.currentTimeMillis()).setMaxYCount((0)).setMaxYValue(0f);
    }


}
