package com.privonex.health.hppatient.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

/**
 * Unknown JSON keys are dropped on read, and null or empty strings are left out on write.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class AttachmentModel extends BaseModel {

    /**
     * link and attachmentLink are separate fields; setting one never fills the other.
     */
    private String link;
    private String fileId;
    private String objectId;
    private String title;
    private String attachmentLink;

    /**
     * @return The link
     */
    public String getLink() {
        return link;
    }

    /**
     * @param link The link
     */
    public void setLink(String link) {
        this.link = link;
    }

    /**
     * @return The fileId
     */
    public String getFileId() {
        return fileId;
    }

    /**
     * @param fileId The fileId
     */
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * @return The objectId
     */
    public String getObjectId() {
        return objectId;
    }

    /**
     * @param objectId The objectId
     */
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The attachmentLink
     */
    public String getAttachmentLink() {
        return attachmentLink;
    }

    /**
     * @param attachmentLink The attachmentLink
     */
    public void setAttachmentLink(String attachmentLink) {
        this.attachmentLink = attachmentLink;
    }
}
