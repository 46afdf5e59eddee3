package com.privonex.health.hppatient.modules.mytrackers.models;

import java.io.Serializable;

/**
 * One review comment left by a monitoring team member on a tracker entry.
 */
public class ReviewComments implements Serializable {

    /**
     * Every field is a String and null until set, so the model stays Serializable with no extra
     * work.
     */
    private String id;
    /**
     * Kept as the text received; nothing here parses it.
     */
    private String dateCreated;
    private String msg;
    private String employeeName;
    private String profileIcon;
    /**
     * Separate from id; both are stored and returned unchanged.
     */
    private String employId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getProfileIcon() {
        return profileIcon;
    }

    public void setProfileIcon(String profileIcon) {
        this.profileIcon = profileIcon;
    }

    public String getEmployId() {
        return employId;
    }

    public void setEmployId(String employId) {
        this.employId = employId;
    }
}
