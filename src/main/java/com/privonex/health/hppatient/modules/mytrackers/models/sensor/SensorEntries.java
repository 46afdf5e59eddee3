/*
 * Keeps a list of sensor readings and also groups their integer values into time bands keyed by a
 * minute-rounded timestamp, so pulse readings can be averaged per band. Each add places the
 * reading both in the list and in the band map. indexMilliSec carries over from one add to the
 * next, so bands assume readings arrive in rising time order.
 */
package com.privonex.health.hppatient.modules.mytrackers.models.sensor;

import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class SensorEntries<T extends BaseSensorModel> extends ArrayList<T> {

    /**
     * Maps a band key, which is the band end truncated to the minute, to the values of the
     * readings in that band; each list holds at least one value.
     */
    private HashMap<String, List<Integer>> trackerEntries;

    private final String dateFormat = "dd MMM yyyy HH:mm";

    /**
     * Start of the current band; zero means no band has been opened yet.
     */
    private long indexMilliSec = 0;

    private final long splitBand = 60000;

    public SensorEntries() {
        trackerEntries = new HashMap<>();
    }

    public SensorEntries(int capacity) {
        super(capacity);
        trackerEntries = new HashMap<>(capacity);
    }

    public SensorEntries(Collection<? extends T> c) {
        super(c);
        trackerEntries = new HashMap<>(getEntriesFromList(c));
    }

    private HashMap<String, List<Integer>> getEntriesFromList(Collection<? extends T> c){
        HashMap<String, List<Integer>> entriesHashMap = new HashMap<>();
        for(T sensorModel : c){
            addToBand(sensorModel, entriesHashMap);
        }
        return entriesHashMap;
    }

    private void addToHashMap(T sensorModel, HashMap<String, List<Integer>> entriesHashMap) {
        String tempDate = AppUtils.formatTimestamp(sensorModel.getDateCreated(), dateFormat);
        long tempMillis = AppUtils.parseDateToMillis(tempDate,dateFormat);
        String key = "" + tempMillis;

        if(entriesHashMap.containsKey(key)) {
            entriesHashMap.get(key).add(sensorModel.getValueAsInt());
        }else {
            List<Integer> valueList = new ArrayList<>();
            valueList.add(sensorModel.getValueAsInt());
            entriesHashMap.put(key, valueList);
        }
    }


    /**
     * Example: readings at t, t+30000 and t+90000 ms. The first opens a band at t. The second
     * stays in it because it is not later than t+60000. The third opens a new band at t+90000. An
     * earlier reading never passes the test, so it joins the current band.
     */
    private void addToBand(T sensorModel, HashMap<String, List<Integer>> entriesHashMap) {
        long timeInMillis = 0;
        try {
            // A creation value that is not a number leaves the time at zero.
            timeInMillis = Long.parseLong(sensorModel.getDateCreated());
        }catch (NumberFormatException e){

        }

        // Start a new band once the reading falls outside the current one
        if(indexMilliSec == 0 || (indexMilliSec+splitBand)<timeInMillis){
            indexMilliSec = timeInMillis;
        }

        // Formatting the band end to the minute and parsing it back drops its seconds and
        // milliseconds, which gives the map key.
        String tempDate = AppUtils.formatTimestamp("" + (indexMilliSec+splitBand), dateFormat);
        long tempMillis = AppUtils.parseDateToMillis(tempDate,dateFormat);
        String key = "" + tempMillis;

        if(entriesHashMap.containsKey(key)) {
            entriesHashMap.get(key).add(sensorModel.getValueAsInt());
        }else {
            List<Integer> valueList = new ArrayList<>();
            valueList.add(sensorModel.getValueAsInt());
            entriesHashMap.put(key, valueList);
        }
    }

    @Override
    public boolean add(T sensorModel){
        addToBand(sensorModel,trackerEntries);
        return super.add(sensorModel);
    }

    public ArrayList<BaseSensorModel> getComputedTrackerEntriesForPulse(){
        ArrayList<BaseSensorModel> returnList = new ArrayList<>();
        for(String entry : trackerEntries.keySet()){
            int sum = 0;
            int entriesCount = 0;
            for(Integer iValue : trackerEntries.get(entry)){
                entriesCount++;
                sum += iValue;
            }
            // Integer division truncates the average; for example, 70 and 71 give 70. The list
            // order follows the HashMap's key order, not time.
            returnList.add(new PulseModel(StringUtils.concatTwo(entry,""),""+(sum/entriesCount)));
        }
        return returnList;
    }
}
