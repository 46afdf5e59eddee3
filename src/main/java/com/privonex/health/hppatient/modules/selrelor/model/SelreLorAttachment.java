package com.privonex.health.hppatient.modules.selrelor.model;

import java.io.Serializable;

/**
 * A file attached to a health journal comment.
 */
public class SelreLorAttachment implements Serializable {

    /**
     * A primitive int, so an unset id reads as 0, not null.
     */
    private int id;
    /**
     * Every string field is null until set. Nothing requires a name, mime type or url to be
     * present.
     */
    private String attachmentName;
    private String attachmentStatus;
    private String attachmentType;
    private String description;
    /**
     * File id, object id and source url are stored independently. Nothing here ties one to
     * another.
     */
    private String fileId;
    private String licenseTitle;
    private String licenseType;
    private String mimeType;
    private String objectId;
    private String sourceUrl;
    /**
     * Both comment links are kept as plain strings, and either may be null.
     */
    private String employeeUserCommentLink;
    private String userCommentLink;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getAttachmentStatus() {
        return attachmentStatus;
    }

    public void setAttachmentStatus(String attachmentStatus) {
        this.attachmentStatus = attachmentStatus;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getLicenseTitle() {
        return licenseTitle;
    }

    public void setLicenseTitle(String licenseTitle) {
        this.licenseTitle = licenseTitle;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getEmployeeUserCommentLink() {
        return employeeUserCommentLink;
    }

    public void setEmployeeUserCommentLink(String employeeUserCommentLink) {
        this.employeeUserCommentLink = employeeUserCommentLink;
    }

    public String getUserCommentLink() {
        return userCommentLink;
    }

    public void setUserCommentLink(String userCommentLink) {
        this.userCommentLink = userCommentLink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
