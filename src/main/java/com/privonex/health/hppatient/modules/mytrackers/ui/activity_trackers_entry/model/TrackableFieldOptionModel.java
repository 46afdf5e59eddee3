/*
 * Holds one selectable option of a trackable field (an id, value, label and showSecondary flag),
 * mapped from JSON by Jackson and parcelled as part of TrackableFieldModel's option list.
 */
package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class TrackableFieldOptionModel implements Parcelable {

	private String id;
	private String value;
	private String label;
	/**
	 * Boxed, so a value missing from the JSON stays null, and JsonInclude.NON_EMPTY leaves it out
	 * when writing.
	 */
	private Boolean showSecondary;

	public TrackableFieldOptionModel() {
	}

	// parcelling
	private TrackableFieldOptionModel(Parcel in) {
		// Reads id, value, label and showSecondary in the order writeToParcel writes them;
		// showSecondary is never null afterwards.
		this.setId(in.readString());
		this.setValue(in.readString());
		this.setLabel(in.readString());
		this.setShowSecondary(in.readByte() == 1 );
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.getId());
		dest.writeString(this.getValue());
		dest.writeString(this.getLabel());
		// A null showSecondary is written as 0, so it reads back as false.
		dest.writeByte(Boolean.TRUE.equals(this.getShowSecondary()) ? (byte) 1 : 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public Boolean getShowSecondary() {
		return showSecondary;
	}

	public String getValue() {
		return value;
	}

	public TrackableFieldOptionModel setId(String id) {
		this.id = id;
		return this;
	}

	public TrackableFieldOptionModel setLabel(String label) {
		this.label = label;
		return this;
	}

	public TrackableFieldOptionModel setShowSecondary(Boolean showSecondary) {
		this.showSecondary = showSecondary;
		return this;
	}

	public TrackableFieldOptionModel setValue(String value) {
		this.value = value;
		return this;
	}

	/**
	 * TrackableFieldModel's Parcel constructor passes this CREATOR to readTypedList to rebuild its
	 * options.
	 */
	public static final Creator<TrackableFieldOptionModel> CREATOR = new Creator<TrackableFieldOptionModel>() {
		@Override
		public TrackableFieldOptionModel createFromParcel(Parcel in) {
			return new TrackableFieldOptionModel(in);
		}

		@Override
		public TrackableFieldOptionModel[] newArray(int size) {
			return new TrackableFieldOptionModel[size];
		}
	};


}
