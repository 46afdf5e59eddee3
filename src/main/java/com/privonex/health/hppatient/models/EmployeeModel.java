package com.privonex.health.hppatient.models;

import java.io.Serializable;

/**
 * A staff member with names, honorific, designation, acadamics and profile icon.
 */
public class EmployeeModel implements Serializable {

    /**
     * Spelled acadamics; renaming it changes the getter and setter names callers use.
     */
    private String acadamics;
    private String designation;
    private String firstName;
    /**
     * Held apart from firstName and lastName; a display name must join them itself.
     */
    private String honorific;
    private String id;
    private String lastName;
    private String profileIcon;
    private String uuid;

    public String getAcadamics() {
        return acadamics;
    }

    public void setAcadamics(String acadamics) {
        this.acadamics = acadamics;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getHonorific() {
        return honorific;
    }

    public void setHonorific(String honorific) {
        this.honorific = honorific;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getProfileIcon() {
        return profileIcon;
    }

    public void setProfileIcon(String profileIcon) {
        this.profileIcon = profileIcon;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
