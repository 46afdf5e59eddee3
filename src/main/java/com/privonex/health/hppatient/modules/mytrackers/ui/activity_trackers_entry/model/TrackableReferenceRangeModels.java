/*
 * Holds one set of four nullable Double limits, refMin, refMax, absMin and absMax, as the value
 * type of TrackableFieldModel's integer-keyed refVal map. Jackson fills it from JSON through the
 * fluent setters, and it is parcelled in the fixed order the writeToParcel comment gives.
 */
package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class TrackableReferenceRangeModels implements Parcelable {

    /**
     * Boxed Doubles, so a limit missing from the JSON stays null rather than 0, and
     * JsonInclude.NON_EMPTY leaves null limits out when writing.
     */
    private Double refMin;
    private Double refMax;
    private Double absMin;
    private Double absMax;

    public Double getAbsMax() {
        return absMax;
    }

    public Double getAbsMin() {
        return absMin;
    }

    public Double getRefMax() {
        return refMax;
    }

    public Double getRefMin() {
        return refMin;
    }

    /**
     * Each setter returns this, so the four limits can be set in one chained expression.
     */
    public TrackableReferenceRangeModels setAbsMax(Double absMax) {
        this.absMax = absMax;
        return this;
    }

    public TrackableReferenceRangeModels setAbsMin(Double absMin) {
        this.absMin = absMin;
        return this;
    }

    public TrackableReferenceRangeModels setRefMax(Double refMax) {
        this.refMax = refMax;
        return this;
    }

    public TrackableReferenceRangeModels setRefMin(Double refMin) {
        this.refMin = refMin;
        return this;
    }

    public TrackableReferenceRangeModels() {
    }

    // Parcelling
    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only the four values and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four limits are written as objects, so a null limit survives parcelling; they are
        // written as refMin, refMax, absMin, absMax.
        dest.writeValue(this.getRefMin());
        dest.writeValue(this.getRefMax());
        dest.writeValue(this.getAbsMin());
        dest.writeValue(this.getAbsMax());
    }

    /**
     * Reads the four limits in the same order writeToParcel writes them.
     */
    private TrackableReferenceRangeModels(Parcel in) {

        this.setRefMin((Double) in.readValue(Double.class.getClassLoader()));
        this.setRefMax((Double) in.readValue(Double.class.getClassLoader()));
        this.setAbsMin((Double) in.readValue(Double.class.getClassLoader()));
        this.setAbsMax((Double) in.readValue(Double.class.getClassLoader()));
    }

    /**
     * TrackableFieldModel's readMap rebuilds map values of this type through this class's loader,
     * which leads Android to this CREATOR.
     */
    public static Creator<TrackableReferenceRangeModels> CREATOR = new Creator<TrackableReferenceRangeModels>() {
        @Override
        public TrackableReferenceRangeModels createFromParcel(Parcel in) {
            return new TrackableReferenceRangeModels(in);

        }

        @Override
        public TrackableReferenceRangeModels[] newArray(int size) {
            return new TrackableReferenceRangeModels[size];
        }
    };
}
