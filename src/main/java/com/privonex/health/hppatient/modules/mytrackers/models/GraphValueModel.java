package com.privonex.health.hppatient.modules.mytrackers.models;

import java.io.Serializable;

/**
 * One plotted reading of a tracker field: the value, its field label, when it was recorded and
 * the date-time string the graph orders by. Setters return the model so a point is built in one
 * chain.
 */
public class GraphValueModel implements Serializable {

    private String id;
    /**
     * Kept as text; this model never parses it, so callers must handle non-numeric values.
     */
    private String reading;
    /**
     * Boxed, so null when unset; unboxing a null value throws NullPointerException.
     */
    private Long recordedDate;
    private Long recordedTime;
    /**
     * Name used as it stands by the setter and getter below.
     */
    private String trackerEntryNamel;
    /**
     * Ordering uses this string, not recordedDate or recordedTime, so it must be set for every
     * point.
     */
    private String graphDateTime;

    public String getId() {
        return id;
    }

    public GraphValueModel setId(String id) {
        this.id = id;
        return this;
    }

    public String getReading() {
        return reading;
    }

    public GraphValueModel setReading(String reading) {
        this.reading = reading;
        return this;
    }

    public Long getRecordedDate() {
        return recordedDate;
    }

    public GraphValueModel setRecordedDate(Long recordedDate) {
        this.recordedDate = recordedDate;
        return this;
    }

    public Long getRecordedTime() {
        return recordedTime;
    }

    public GraphValueModel setRecordedTime(Long recordedTime) {
        this.recordedTime = recordedTime;
        return this;
    }

    public String getTrackerEntryNamel() {
        return trackerEntryNamel;
    }

    public GraphValueModel setTrackerEntryNamel(String trackerEntryNamel) {
        this.trackerEntryNamel = trackerEntryNamel;
        return this;
    }

    public String getGraphDateTime() {
        return graphDateTime;
    }

    public GraphValueModel setGraphDateTime(String graphDateTime) {
        this.graphDateTime = graphDateTime;
        return this;
    }
}
