package com.privonex.health.hppatient.modules.mytrackers.models;

import java.util.ArrayList;

/**
 * The series of a tracker graph with their date range, the largest reading and the largest
 * number of readings in one series. Setters return the object so it is built in one chain.
 */
public class GraphData {

    /**
     * One inner list per series; null until set.
     */
    private ArrayList<ArrayList<GraphValueModel>> graphValueModelsArray;
    private long maxReadingDate;
    private long minReadingDate;
    private int maxYCount;
    /**
     * Primitive fields read 0 until set.
     */
    private float maxYValue;

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public ArrayList<ArrayList<GraphValueModel>> getGraphValueModelsArray() {
        return graphValueModelsArray;
    }

    public GraphData setGraphValueModelsArray(ArrayList<ArrayList<GraphValueModel>> graphValueModelsArray) {
        this.graphValueModelsArray = graphValueModelsArray;
        return this;
    }

    public long getMaxReadingDate() {
        return maxReadingDate;
    }

    public GraphData setMaxReadingDate(long maxReadingDate) {
        this.maxReadingDate = maxReadingDate;
        return this;
    }

    public long getMinReadingDate() {
        return minReadingDate;
    }

    public GraphData setMinReadingDate(long minReadingDate) {
        this.minReadingDate = minReadingDate;
        return this;
    }

    public int getMaxYCount() {
        return maxYCount;
    }

    /**
     * Largest number of readings in any one series.
     */
    public GraphData setMaxYCount(int maxYCount) {
        this.maxYCount = maxYCount;
        return this;
    }

    public float getMaxYValue() {
        return maxYValue;
    }

    /**
     * Largest reading over all series.
     */
    public GraphData setMaxYValue(float maxYValue) {
        this.maxYValue = maxYValue;
        return this;
    }
}
