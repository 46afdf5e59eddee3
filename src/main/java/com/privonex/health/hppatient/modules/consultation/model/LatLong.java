package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * The coordinates of a location ("latLong"), kept as the text the server sends.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class LatLong {
    /**
     * Text, not numbers, so the values pass through unchanged. Parse them before any arithmetic.
     */
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // For logging only; the ClassPojo label is not the class name.
        return "ClassPojo [latitude = " + latitude + ", longitude = " + longitude + "]";
    }
}
