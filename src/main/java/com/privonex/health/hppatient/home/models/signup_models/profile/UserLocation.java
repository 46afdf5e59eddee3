package com.privonex.health.hppatient.home.models.signup_models.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The "userLocation" block of profileInfo: the postal address parts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLocation {
    /**
     * Held apart from street, city and the other parts; nothing here builds one from the others.
     */
    private String address;
    private String street;
    private String city;
    private String stateName;
    private String countryName;
    /**
     * Text, so leading zeros and letters in postal codes are kept.
     */
    private String zip;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
