/*
 * Holds one postal location (street, city, state, country, zip and free address text) plus a map
 * URL string and a nested LatLong, for JSON mapping through Jackson. Accessors only read or write
 * their own fields, getId and setId override the BaseModel pair using this class's own id field,
 * and toString prints every field on one line.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Location extends BaseModel
{
    private String id;
    private String zip;
    private String countryName;
    private String address;
    private String street;
    private String stateName;
    /**
     * Map URL kept as a plain string; it is neither built from the address nor validated here.
     */
    private String locationMapUrl;
    /**
     * Nested LatLong object; with NON_EMPTY it is omitted from written JSON when null.
     */
    private LatLong latLong;
    private String city;

    public String getAddress()
    {
        return address;
    }

    public String getCity()
    {
        return city;
    }

    public String getCountryName()
    {
        return countryName;
    }

    /**
     * Returns the id stored by setId below in this class's own field.
     */
    @Override
    public String getId() {
        return id;
    }

    public LatLong getLatLong()
    {
        return latLong;
    }

    public String getLocationMapUrl()
    {
        return locationMapUrl;
    }

    public String getStateName()
    {
        return stateName;
    }

    public String getStreet()
    {
        return street;
    }

    public String getZip()
    {
        return zip;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public void setCountryName(String countryName)
    {
        this.countryName = countryName;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public void setLatLong(LatLong latLong)
    {
        this.latLong = latLong;
    }

    public void setLocationMapUrl(String locationMapUrl)
    {
        this.locationMapUrl = locationMapUrl;
    }

    public void setStateName(String stateName)
    {
        this.stateName = stateName;
    }

    public void setStreet(String street)
    {
        this.street = street;
    }

    public void setZip(String zip)
    {
        this.zip = zip;
    }

    @Override
    public String toString()
    {
        // Concatenates every field; null fields print as null, and latLong prints through its own
        // toString.
        return "ClassPojo [id = " + id + ", zip = " + zip + ", countryName = " + countryName + ", address = " + address + ", street = " + street + ", stateName = " + stateName + ", locationMapUrl = " + locationMapUrl + ", latLong = " + latLong + ", city = " + city + "]";
    }
}
