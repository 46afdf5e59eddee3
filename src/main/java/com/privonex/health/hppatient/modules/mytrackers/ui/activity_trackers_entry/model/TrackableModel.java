/*
 * Holds one trackable as read from JSON: its id, a type code, a field count and the list of
 * TrackableFieldModel definitions. It is parcelled with each field written through that class's
 * own Parcelable code. The parcel order is trackableId, num_fields, type, then fields, and the
 * Parcel constructor must read them in that same order.
 */
package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class TrackableModel implements Parcelable {

    private List<TrackableFieldModel> fields;
    private String trackableId;
    /**
     * Nothing here ties num_fields to the size of fields; each is set and parcelled on its own.
     */
    private Integer num_fields;
    private Integer type;

    public List<TrackableFieldModel> getFields() {
        return fields;
    }

    public Integer getNum_fields() {
        return num_fields;
    }

    public String getTrackableId() {
        return trackableId;
    }

    public Integer getType() {
        return type;
    }

    public TrackableModel setFields(List<TrackableFieldModel> fields) {
        this.fields = fields;
        return this;
    }

    public TrackableModel setNum_fields(Integer num_fields) {
        this.num_fields = num_fields;
        return this;
    }

    public TrackableModel setTrackableId(String trackableId) {
        this.trackableId = trackableId;
        return this;
    }

    public TrackableModel setType(Integer type) {
        this.type = type;
        return this;
    }

    public TrackableModel() {
    }

    // Parcelling
    private TrackableModel(Parcel in) {
        // readInt returns primitives that are boxed on assignment, so num_fields and type are
        // never null after unparcelling.
        this.setTrackableId(in.readString());
        this.setNum_fields(in.readInt());
        this.setType(in.readInt());
        // The target list must exist before the parcel can fill it
        this.setFields(new ArrayList<TrackableFieldModel>());
        in.readTypedList(this.getFields(), TrackableFieldModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getTrackableId());
        // writeInt takes a primitive, so num_fields and type are unboxed here and must be set
        // before parcelling.
        dest.writeInt(this.getNum_fields());
        dest.writeInt(this.getType());
        dest.writeTypedList(this.getFields());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrackableModel> CREATOR = new Creator<TrackableModel>() {
        @Override
        public TrackableModel createFromParcel(Parcel in) {
            return new TrackableModel(in);
        }

        @Override
        public TrackableModel[] newArray(int size) {
            return new TrackableModel[size];
        }
    };

}
