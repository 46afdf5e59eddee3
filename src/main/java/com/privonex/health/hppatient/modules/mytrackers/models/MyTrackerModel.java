/*
 * MyTrackerModel is a tracker summary that Jackson can map to and from JSON: unknown incoming
 * properties are ignored, and null or empty values are left out on output. Every setter except
 * setTrackerId returns this for chaining. Equality depends only on trackerId, compared
 * case-insensitively.
 */
package com.privonex.health.hppatient.modules.mytrackers.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class MyTrackerModel extends BaseModel {
    /**
     * Plain int, so it reads as 0 until set; the two Boolean fields below stay null until set.
     */
    private int resorceId;
    private String trackerId, name, trackerType, trackableId,itemType;
    private Boolean hasAttachment,isMonitored;
    private String trackerTypeName;

    public String getItemType() {
        return itemType;
    }

    public MyTrackerModel setItemType(String itemType) {
        this.itemType = itemType;
        return this;
    }

    public String getTrackerTypeName() {
        return trackerTypeName;
    }

    public MyTrackerModel setTrackerTypeName(String trackerTypeName) {
        this.trackerTypeName = trackerTypeName;
        return this;
    }

    public String getTrackerId() {
        return trackerId;
    }

    public void setTrackerId(final String trackerId) {
        this.trackerId = trackerId;
    }


    public String getTrackerType() {
        return trackerType;
    }

    public Boolean getHasAttachment() {
        return hasAttachment;
    }

    public MyTrackerModel setHasAttachment(Boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
        return this;
    }
    /**
     * Returns the name untouched, without trimming, when it has any non-whitespace character; a
     * null, empty or all-space name gives null instead of "".
     */
    public String getTrackerDisplayName() {
        if(name != null && !name.trim().isEmpty()) {
            return name;
        }
        return null;
    }

    public String getTrackableId() {
        return trackableId;
    }

    public int getResorceId() {
        return resorceId;
    }

    public MyTrackerModel setResorceId(int resorceId) {
        this.resorceId = resorceId;
        return this;
    }

    public String getName() {
        return name;
    }

    public MyTrackerModel setTrackableId(String trackableId) {
        this.trackableId = trackableId;
        return this;
    }

    public MyTrackerModel setName(String name) {
        this.name = name;
        return this;
    }

    public MyTrackerModel setTrackerType(String trackerType) {
        this.trackerType = trackerType;
        return this;
    }

    public MyTrackerModel setIsMonitored(Boolean isMonitored) {
        this.isMonitored = isMonitored;
        return this;
    }

    public Boolean getIsMonitored() {
        return isMonitored;
    }
    /**
     * Two models are equal when their tracker ids match ignoring case, for example "AB1" and
     * "ab1". A model whose own trackerId is null is never equal to anything, not even itself, and
     * a null id on the other model also compares false.
     */
    @Override
    public boolean equals(Object o) {
        if (this.getTrackerId()!=null && o != null && o instanceof MyTrackerModel) {
            return this.getTrackerId().equalsIgnoreCase(((MyTrackerModel)o).getTrackerId());
        } else
            return false;
    }
}
