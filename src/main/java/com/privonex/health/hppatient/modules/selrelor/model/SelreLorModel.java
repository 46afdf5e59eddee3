package com.privonex.health.hppatient.modules.selrelor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of the health journal: a day header (type 0), a patient comment (type 1) or a care team
 * comment (type 2), with its attachments.
 */
public class SelreLorModel implements Serializable {

    /**
     * Type 0, 1 or 2 picks the row layout. It is set in the constructor and can be changed later.
     */
    private int type;
    /**
     * Comment and thread ids are long, while the user id is int.
     */
    private long commentID;
    private String name;
    private String profileIcon;
    private int userID;
    private String designation;
    /**
     * date, dateCreated, its timezone and time are separate strings. None is derived from another
     * here.
     */
    private String date;
    private String dateCreated;
    private String dateCreatedTimezone;
    private String time;
    private String messageText;
    /**
     * Starts as an empty list, so rows built here have no attachments rather than null.
     * setAttachment can still store null.
     */
    private List<SelreLorAttachment> attachment = new ArrayList<>();
    private long threadID;
    /**
     * Defaults to false, so a row is not editable unless set.
     */
    private boolean editable;

    public SelreLorModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCommentID() {
        return commentID;
    }

    public void setCommentID(long commentID) {
        this.commentID = commentID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfileIcon() {
        return profileIcon;
    }

    public void setProfileIcon(String profileIcon) {
        this.profileIcon = profileIcon;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDateCreatedTimezone() {
        return dateCreatedTimezone;
    }

    public void setDateCreatedTimezone(String dateCreatedTimezone) {
        this.dateCreatedTimezone = dateCreatedTimezone;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public List<SelreLorAttachment> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<SelreLorAttachment> attachment) {
        this.attachment = attachment;
    }

    public long getThreadID() {
        return threadID;
    }

    public void setThreadID(long threadID) {
        this.threadID = threadID;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
