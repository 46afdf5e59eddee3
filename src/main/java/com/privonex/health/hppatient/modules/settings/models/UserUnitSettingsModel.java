/*
 * Stores one unit choice per body measurement, is filled from JSON by Jackson and is passed
 * between Android components as a Parcelable. Setters return this, so values chain, as in new
 * UserUnitSettingsModel().setHeight(1).setWeight(2). writeToParcel and the private Parcel
 * constructor must keep the same field order, because the parcel holds values without names.
 */
package com.privonex.health.hppatient.modules.settings.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

/**
 * Holds the unit choice for each measurement; fields are nullable Integers and are parceled as
 * nullable values.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserUnitSettingsModel extends BaseModel implements Parcelable {

    /**
     * Jackson builds instances through this public no-argument constructor before calling the
     * setters; the only other constructor is private and reads a Parcel.
     */
    public UserUnitSettingsModel() {
    }

    /**
     * Integer rather than int, so null means no choice was made; with NON_EMPTY such a field is
     * left out of written JSON.
     */
    private Integer height;

    private Integer weight;

    private Integer waist;

    private Integer temperature;

    private Integer bloodsugar;

    private Integer cholesterol;

    private Integer urineGlucose;

    private Integer bloodKetone;

    public Integer getBloodKetone() {
        return bloodKetone;
    }

    public Integer getBloodsugar() {
        return bloodsugar;
    }

    public Integer getCholesterol() {
        return cholesterol;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getTemperature() {
        return temperature;
    }

    public Integer getUrineGlucose() {
        return urineGlucose;
    }

    public Integer getWaist() {
        return waist;
    }

    public Integer getWeight() {
        return weight;
    }

    /**
     * Every setter returns this for chaining; the Parcel constructor also fills fields through
     * these setters.
     */
    public UserUnitSettingsModel setBloodKetone(Integer bloodKetone) {
        this.bloodKetone = bloodKetone;
        return this;
    }

    public UserUnitSettingsModel setBloodsugar(Integer bloodsugar) {
        this.bloodsugar = bloodsugar;
        return this;
    }

    public UserUnitSettingsModel setCholesterol(Integer cholesterol) {
        this.cholesterol = cholesterol;
        return this;
    }

    public UserUnitSettingsModel setHeight(Integer height) {
        this.height = height;
        return this;
    }

    public UserUnitSettingsModel setTemperature(Integer temperature) {
        this.temperature = temperature;
        return this;
    }

    public UserUnitSettingsModel setUrineGlucose(Integer urineGlucose) {
        this.urineGlucose = urineGlucose;
        return this;
    }

    public UserUnitSettingsModel setWaist(Integer waist) {
        this.waist = waist;
        return this;
    }

    public UserUnitSettingsModel setWeight(Integer weight) {
        this.weight = weight;
        return this;
    }

    /**
     * Reads in exactly the order writeToParcel writes: the id, then height, weight, waist,
     * temperature, bloodsugar, cholesterol, urineGlucose and bloodKetone. Swapping two lines would
     * silently put one unit into another field. readValue returns Object, so each value is cast,
     * and a null written by writeValue comes back as null.
     */
    private UserUnitSettingsModel(Parcel in) {
        setId(in.readString());
        setHeight((Integer) in.readValue(Integer.class.getClassLoader()));
        setWeight((Integer) in.readValue(Integer.class.getClassLoader()));
        setWaist((Integer) in.readValue(Integer.class.getClassLoader()));
        setTemperature((Integer) in.readValue(Integer.class.getClassLoader()));
        setBloodsugar((Integer) in.readValue(Integer.class.getClassLoader()));
        setCholesterol((Integer) in.readValue(Integer.class.getClassLoader()));
        setUrineGlucose((Integer) in.readValue(Integer.class.getClassLoader()));
        setBloodKetone((Integer) in.readValue(Integer.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The id comes from BaseModel and is written first as a plain string, matching the first
        // read in the constructor.
        parcel.writeString(getId());
        parcel.writeValue(getHeight());
        parcel.writeValue(getWeight());
        parcel.writeValue(getWaist());
        parcel.writeValue(getTemperature());
        parcel.writeValue(getBloodsugar());
        parcel.writeValue(getCholesterol());
        parcel.writeValue(getUrineGlucose());
        parcel.writeValue(getBloodKetone());
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances. newArray only
     * allocates the array, so every slot starts null.
     */
    public static final Creator<UserUnitSettingsModel> CREATOR = new Creator<UserUnitSettingsModel>() {
        @Override
        public UserUnitSettingsModel createFromParcel(Parcel in) {
            return new UserUnitSettingsModel(in);
        }

        @Override
        public UserUnitSettingsModel[] newArray(int size) {
            return new UserUnitSettingsModel[size];
        }
    };

}
