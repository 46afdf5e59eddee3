package com.privonex.health.hppatient.modules.mytrackers.models;

import java.io.Serializable;

/**
 * Plain tracker entry for the all-trackers list. Every field is a primitive or a String, so the
 * Serializable contract holds without further work.
 */
public class AllTrackersModel implements Serializable {

    private boolean enabled;
    private boolean hasAttachment;
    private String id;
    private int resorceId;
    private String text;
    private int trackerType;
    private int type;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getHasAttachment() {
        return hasAttachment;
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getResorceId() {
        return resorceId;
    }

    public void setResorceId(int resorceId) {
        this.resorceId = resorceId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTrackerType() {
        return trackerType;
    }

    public void setTrackerType(int trackerType) {
        this.trackerType = trackerType;
    }

    public int getType() {
        return type;
    }

    /**
     * Only this setter returns the model, so a type can be set inside an expression or a chain.
     */
    public AllTrackersModel setType(int type) {
        this.type = type;
        return this;
    }
}
