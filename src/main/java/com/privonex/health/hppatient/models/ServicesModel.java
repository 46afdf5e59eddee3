package com.privonex.health.hppatient.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Unknown keys in the response are ignored, so new server fields do not break reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServicesModel implements Serializable {

    private String id;
    private String name;
    private String offeringsType;
    /**
     * Primitive long, so a response without this key reads as 0 minutes.
     */
    private long scheduledDurationInMins;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferingsType(String offeringsType) {
        this.offeringsType = offeringsType;
    }

    public long getScheduledDurationInMins() {
        return scheduledDurationInMins;
    }

    public void setScheduledDurationInMins(long scheduledDurationInMins) {
        this.scheduledDurationInMins = scheduledDurationInMins;
    }
}
