package com.privonex.health.hppatient.models;

import java.io.Serializable;

/**
 * A practice location (branch) of the organization: name, address, map position and the dates a
 * doctor is unavailable there.
 */
public class BranchModel implements Serializable {
    /**
     * Fields are public and also have accessors. Both reach the same value, so a write through
     * either is seen by the other.
     */
    public String id;
    /**
     * Service offering (or caller id) the branch was read for.
     */
    public String serviceId;
    public String name;
    public String address;
    /**
     * Text, so postal codes keep their leading zeros.
     */
    public String zip;
    public String city;
    public String state;
    public String country;
    public String locationMapUrl;
    /**
     * Boxed, so null means no coordinates were given.
     */
    public Double latitude;
    /**
     * Boxed like latitude. Unboxing a null into a double throws NullPointerException, so check
     * both for null before using them as numbers.
     */
    public Double longitude;
    /**
     * Dates the doctor is away from this branch, as display text; empty when always available.
     */
    public String unavailable = "";

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZip() {
        return this.zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLocationMapUrl() {
        return this.locationMapUrl;
    }

    public void setLocationMapUrl(String locationMapUrl) {
        this.locationMapUrl = locationMapUrl;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getUnavailable() {
        return this.unavailable;
    }

    /**
     * Stores whatever it is given. Null replaces the empty default, so callers testing isEmpty()
     * would need a null check.
     */
    public void setUnavailable(String unavailable) {
        this.unavailable = unavailable;
    }
}
