/*
 * A serializable tracker attachment that Jackson maps to and from JSON, with a title, four
 * separate link fields and a selection flag.
 */
package com.privonex.health.hppatient.modules.mytrackers.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

import java.io.Serializable;

/**
 * Unknown JSON properties are skipped when reading instead of causing an error, and null or empty
 * values are left out when writing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Attachments extends BaseModel implements Serializable {

    private String title;
    private String url;
    private String attachmentLink;
    private String trackerLink;
    private String link;
    /**
     * Starts as FALSE, so an attachment whose JSON has no selected value reads as unselected
     * instead of null.
     */
    private Boolean selected = Boolean.FALSE;

    public String getAttachmentLink() {
        return attachmentLink;
    }

    public String getLink() {
        return link;
    }

    public Boolean getSelected() {
        return selected;
    }

    public String getTitle() {
        return title;
    }

    public String getTrackerLink() {
        return trackerLink;
    }

    public String getUrl() {
        return url;
    }

    public void setAttachmentLink(String attachmentLink) {
        this.attachmentLink = attachmentLink;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackerLink(String trackerLink) {
        this.trackerLink = trackerLink;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
