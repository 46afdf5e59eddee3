/*
 * Groups one organization's name with its phone entries, split by category into seven lists of
 * Contact: emergency, home, mobile, office, support, fax and other. Each list is a private field
 * reached only through its getter and setter. Jackson fills them from JSON and skips unknown
 * properties. When the object is written, null or empty lists and a null or empty name are left
 * out.
 */
package com.privonex.health.hppatient.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class OrganizationContact extends BaseModel {

    /**
     * Each list field stays null until it is set or appears in the JSON, so callers must check for
     * null before iterating any category.
     */
    private List<Contact> emergencyContacts;
    private List<Contact> homeContacts;
    private List<Contact> mobileContacts;
    private String name;
    private List<Contact> officeContacts;
    private List<Contact> supportContacts;
    private List<Contact> faxContacts;
    private List<Contact> otherContacts;

    /**
     * @return The emergencyContacts
     */
    public List<Contact> getEmergencyContacts() {
        // Returns the stored list itself, not a copy, so adding or removing entries through the
        // result changes this object's contents.
        return emergencyContacts;
    }

    /**
     * @param emergencyContacts The emergencyContacts
     */
    public void setEmergencyContacts(List<Contact> emergencyContacts) {
        // Stores the caller's list reference as given, so later changes the caller makes to that
        // list show up here. Passing null clears the category.
        this.emergencyContacts = emergencyContacts;
    }

    /**
     * @return The homeContacts
     */
    public List<Contact> getHomeContacts() {
        return homeContacts;
    }

    /**
     * @param homeContacts The homeContacts
     */
    public void setHomeContacts(List<Contact> homeContacts) {
        this.homeContacts = homeContacts;
    }

    /**
     * @return The mobileContacts
     */
    public List<Contact> getMobileContacts() {
        return mobileContacts;
    }

    /**
     * @param mobileContacts The mobileContacts
     */
    public void setMobileContacts(List<Contact> mobileContacts) {
        this.mobileContacts = mobileContacts;
    }

    /**
     * @return The name
     */
    public String getName() {
        // The only field that is not a list. It stays null when the JSON has no name.
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The officeContacts
     */
    public List<Contact> getOfficeContacts() {
        return officeContacts;
    }

    /**
     * @param officeContacts The officeContacts
     */
    public void setOfficeContacts(List<Contact> officeContacts) {
        this.officeContacts = officeContacts;
    }

    /**
     * @return The supportContacts
     */
    public List<Contact> getSupportContacts() {
        return supportContacts;
    }

    /**
     * @param supportContacts The supportContacts
     */
    public void setSupportContacts(List<Contact> supportContacts) {
        this.supportContacts = supportContacts;
    }

    /**
     * @return The faxContacts
     */
    public List<Contact> getFaxContacts() {
        return faxContacts;
    }

    /**
     * @param faxContacts The faxContacts
     */
    public void setFaxContacts(List<Contact> faxContacts) {
        this.faxContacts = faxContacts;
    }

    /**
     * @return The otherContacts
     */
    public List<Contact> getOtherContacts() {
        return otherContacts;
    }

    /**
     * @param otherContacts The otherContacts
     */
    public void setOtherContacts(List<Contact> otherContacts) {
        this.otherContacts = otherContacts;
    }

}
