package com.privonex.health.hppatient.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

/**
 * Unknown JSON keys are ignored; null or empty fields are omitted on write.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class TimeSlotModel extends BaseModel {

    public String currencyCode;
    /**
     * Public field also reached through the getId/setId overrides, so BaseModel callers see this
     * id.
     */
    public String id;
    public String locationMapUrl;
    public String name;

    /**
     * @return The currencyCode
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * @param currencyCode The currencyCode
     */
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * @return The id
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    @Override
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The locationMapUrl
     */
    public String getLocationMapUrl() {
        return locationMapUrl;
    }

    /**
     * @param locationMapUrl The locationMapUrl
     */
    public void setLocationMapUrl(String locationMapUrl) {
        this.locationMapUrl = locationMapUrl;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

}
