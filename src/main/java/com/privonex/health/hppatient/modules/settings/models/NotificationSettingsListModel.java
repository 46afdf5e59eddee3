package com.privonex.health.hppatient.modules.settings.models;

/**
 * One row of the notification settings list: a category header (type 1) with its key, title and
 * icon url, or a setting (type 2) with its sms, email and push flags (1 on, 0 off, -1 not
 * offered).
 */
public class NotificationSettingsListModel {

    /**
     * 1 or 2. An unset type reads 0 and matches neither.
     */
    private int type;
    private String key;
    private String id;
    private String title;
    /**
     * Holds the category icon url as a string.
     */
    private String imageResorce;
    /**
     * 1 on, 0 off, -1 not offered. An unset flag reads 0, which means off, so a channel must be
     * set to -1 to be hidden.
     */
    private int sms;
    private int email;
    private int push;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageResorce() {
        return imageResorce;
    }

    public void setImageResorce(String imageResorce) {
        this.imageResorce = imageResorce;
    }

    public int getSms() {
        return sms;
    }

    public void setSms(int sms) {
        this.sms = sms;
    }

    public int getEmail() {
        return email;
    }

    public void setEmail(int email) {
        this.email = email;
    }

    public int getPush() {
        return push;
    }

    public void setPush(int push) {
        this.push = push;
    }
}
