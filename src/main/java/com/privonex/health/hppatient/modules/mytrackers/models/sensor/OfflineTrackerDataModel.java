package com.privonex.health.hppatient.modules.mytrackers.models.sensor;

/**
 * A tracker reading kept on the phone until it can be sent: its config JSON, date, source and
 * the values and note it was built from. Setters return the model so it is built in one chain.
 */
public class OfflineTrackerDataModel {

    /**
     * Raw config JSON text; nothing here parses or checks it.
     */
    private String configJson;
    /**
     * BaseSensorModel uses this date as its key and parses it with Long.parseLong, so it must be
     * whole-number millisecond text.
     */
    private String date;
    /**
     * Boxed, so null when the source is unknown; unboxing null throws NullPointerException.
     */
    private Integer takenFrom;
    /**
     * Values are stored as text and not parsed here.
     */
    private String valueOne;
    private String valueTwo;
    private String note;

    public String getConfigJson() {
        return configJson;
    }

    public OfflineTrackerDataModel setConfigJson(String configJson) {
        this.configJson = configJson;
        return this;
    }

    public String getDate() {
        return date;
    }

    public OfflineTrackerDataModel setDate(String date) {
        this.date = date;
        return this;
    }

    public Integer getTakenFrom() {
        return takenFrom;
    }

    public OfflineTrackerDataModel setTakenFrom(Integer takenFrom) {
        this.takenFrom = takenFrom;
        return this;
    }

    public String getValueOne() {
        return valueOne;
    }

    public OfflineTrackerDataModel setValueOne(String valueOne) {
        this.valueOne = valueOne;
        return this;
    }

    public String getValueTwo() {
        return valueTwo;
    }

    public OfflineTrackerDataModel setValueTwo(String valueTwo) {
        this.valueTwo = valueTwo;
        return this;
    }

    public String getNote() {
        return note;
    }

    public OfflineTrackerDataModel setNote(String note) {
        this.note = note;
        return this;
    }
}
