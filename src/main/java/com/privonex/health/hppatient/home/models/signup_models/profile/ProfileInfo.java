package com.privonex.health.hppatient.home.models.signup_models.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * The "profileInfo" block of the profile response: names, icon, occupation, identification,
 * health record, location and phone numbers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProfileInfo {
    private String userId;
    private String username;
    private String firstName;
    private String lastName;
    /**
     * Held apart from firstName and lastName. Nothing here keeps the three in step, so setting one
     * name leaves the others as they were.
     */
    private String fullName;
    private String profileIcon;
    private String occupation;
    private String identificationNumber;
    private String identificationImage;
    /**
     * Left null when the response has no such block. The same holds for userLocation below.
     */
    private PersonalHealthRecord personalHealthRecord;
    private UserLocation userLocation;
    /**
     * Starts empty, so a response without contactNumbers still gives a list to iterate.
     */
    private ArrayList<ContactNumbers> contactNumbers = new ArrayList<ContactNumbers>();

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getProfileIcon() {
        return profileIcon;
    }

    public void setProfileIcon(String profileIcon) {
        this.profileIcon = profileIcon;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getIdentificationNumber() {
        return identificationNumber;
    }

    public void setIdentificationNumber(String identificationNumber) {
        this.identificationNumber = identificationNumber;
    }

    public String getIdentificationImage() {
        return identificationImage;
    }

    public void setIdentificationImage(String identificationImage) {
        this.identificationImage = identificationImage;
    }

    public PersonalHealthRecord getPersonalHealthRecord() {
        return personalHealthRecord;
    }

    public void setPersonalHealthRecord(PersonalHealthRecord personalHealthRecord) {
        this.personalHealthRecord = personalHealthRecord;
    }

    public UserLocation getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(UserLocation userLocation) {
        this.userLocation = userLocation;
    }

    /**
     * Returns the held list itself, so adding to it changes this profile.
     */
    public ArrayList<ContactNumbers> getContactNumbers() {
        return contactNumbers;
    }

    /**
     * Keeps the given list, not a copy. Passing null replaces the empty default with null.
     */
    public void setContactNumbers(ArrayList<ContactNumbers> contactNumbers) {
        this.contactNumbers = contactNumbers;
    }
}
