/*
 * Holds the definition of one trackable field as read from JSON: its display texts, its options,
 * its limits and a map of ranges keyed by integer. It is carried between Android components as a
 * Parcelable. Jackson fills it through the fluent setters, skipping unknown JSON properties and
 * omitting null or empty values when writing. writeToParcel and the private Parcel constructor
 * must keep the same field order, and the nested option and range types are written and rebuilt
 * through their own Parcelable code.
 */
package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class TrackableFieldModel implements Parcelable {

    private String label;
    private String type;
    private String placeholder;
    private Boolean mandatory;
    private String defaultValue;
    private String name;
    private String shortForm;
    private List<TrackableFieldOptionModel> options;
    /**
     * Integer-keyed ranges, each holding its own four limits, kept beside the single refMin,
     * refMax, absMin and absMax below.
     */
    private HashMap<Integer, TrackableReferenceRangeModels> refVal;
    private String unit;
    /**
     * Boxed Doubles, so a limit absent from the JSON stays null rather than reading as 0.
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

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getLabel() {
        return label;
    }

    public Boolean getMandatory() {
        return mandatory;
    }

    public String getName() {
        return name;
    }

    public List<TrackableFieldOptionModel> getOptions() {
        return options;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public Double getRefMax() {
        return refMax;
    }

    public Double getRefMin() {
        return refMin;
    }

    public HashMap<Integer, TrackableReferenceRangeModels> getRefVal() {
        return refVal;
    }

    public String getShortForm() {
        return shortForm;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Every setter returns this, so values can be set in one chain of calls.
     */
    public TrackableFieldModel setAbsMax(Double absMax) {
        this.absMax = absMax;
        return this;
    }

    public TrackableFieldModel setAbsMin(Double absMin) {
        this.absMin = absMin;
        return this;
    }

    public TrackableFieldModel setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public TrackableFieldModel setLabel(String label) {
        this.label = label;
        return this;
    }

    public TrackableFieldModel setMandatory(Boolean mandatory) {
        this.mandatory = mandatory;
        return this;
    }

    public TrackableFieldModel setName(String name) {
        this.name = name;
        return this;
    }

    public TrackableFieldModel setOptions(List<TrackableFieldOptionModel> options) {
        this.options = options;
        return this;
    }

    public TrackableFieldModel setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public TrackableFieldModel setRefMax(Double refMax) {
        this.refMax = refMax;
        return this;
    }

    public TrackableFieldModel setRefMin(Double refMin) {
        this.refMin = refMin;
        return this;
    }

    public TrackableFieldModel setRefVal(HashMap<Integer, TrackableReferenceRangeModels> refVal) {
        this.refVal = refVal;
        return this;
    }

    public TrackableFieldModel setShortForm(String shortForm) {
        this.shortForm = shortForm;
        return this;
    }

    public TrackableFieldModel setType(String type) {
        this.type = type;
        return this;
    }

    public TrackableFieldModel setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    public TrackableFieldModel() {
    }


    // Parcelling
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes label, placeholder, type, unit, mandatory, defaultValue, name, shortForm, options,
     * refVal and then the four limits. Adding or moving a field means changing the Parcel
     * constructor to match, or every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getLabel());
        dest.writeString(this.getPlaceholder());
        dest.writeString(this.getType());
        dest.writeString(this.getUnit());
        // A null mandatory flag is written as false.
        dest.writeByte(Boolean.TRUE.equals(this.getMandatory()) ? (byte) 1 : 0);
        dest.writeString(this.getDefaultValue());
        dest.writeString(this.getName());
        dest.writeString(this.getShortForm());
        // Each option is written through its own writeToParcel without a class name, so the reader
        // names TrackableFieldOptionModel.CREATOR to rebuild the list.
        dest.writeTypedList(this.getOptions());
        // writeMap writes each key and value as a tagged value, so the reader supplies the range
        // class's loader to rebuild the TrackableReferenceRangeModels entries.
        dest.writeMap(this.getRefVal());
        // The four range values are written as objects, so a null value survives parcelling.
        dest.writeValue(this.getRefMin());
        dest.writeValue(this.getRefMax());
        dest.writeValue(this.getAbsMin());
        dest.writeValue(this.getAbsMax());
    }

    /**
     * Android finds this public static field to rebuild instances; TrackableModel's Parcel
     * constructor passes it to readTypedList for its field list.
     */
    public static final Creator<TrackableFieldModel> CREATOR = new Creator<TrackableFieldModel>() {
        @Override
        public TrackableFieldModel createFromParcel(Parcel in) {
            return new TrackableFieldModel(in);

        }

        @Override
        public TrackableFieldModel[] newArray(int size) {
            return new TrackableFieldModel[size];
        }
    };

    /**
     * After unparcelling, mandatory, options and refVal are never null: mandatory comes from a
     * byte comparison, and the two collections are created here and filled in place.
     */
    private TrackableFieldModel(Parcel in) {

        this.setLabel(in.readString());
        this.setPlaceholder(in.readString());
        this.setType(in.readString());
        this.setUnit(in.readString());
        this.setMandatory(in.readByte() == 1);
        this.setDefaultValue(in.readString());
        this.setName(in.readString());
        this.setShortForm(in.readString());
        // The target collections must exist before the parcel can fill them
        this.setOptions(new ArrayList<TrackableFieldOptionModel>());
        in.readTypedList(this.getOptions(), TrackableFieldOptionModel.CREATOR);
        this.setRefVal(new HashMap<Integer, TrackableReferenceRangeModels>());
        in.readMap(this.getRefVal(), TrackableReferenceRangeModels.class.getClassLoader());
        this.setRefMin((Double) in.readValue(Double.class.getClassLoader()));
        this.setRefMax((Double) in.readValue(Double.class.getClassLoader()));
        this.setAbsMin((Double) in.readValue(Double.class.getClassLoader()));
        this.setAbsMax((Double) in.readValue(Double.class.getClassLoader()));
    }
}
