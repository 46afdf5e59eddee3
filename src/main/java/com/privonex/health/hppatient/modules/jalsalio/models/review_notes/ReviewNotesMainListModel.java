package com.privonex.health.hppatient.modules.jalsalio.models.review_notes;

import com.privonex.health.hppatient.controller.BaseModel;

/**
 * Row model for the review notes list: the note text, the writing organization's logo and name,
 * the creation timestamp and the raw "attachments" JSON array text. String fields start empty.
 */
public class ReviewNotesMainListModel extends BaseModel {
    /**
     * Fields are public and have getters and setters too, so a direct write skips the setters.
     */
    public String text = "";
    public String resorceUrl = "";
    public String nameEmp = "";
    /**
     * The timestamp is kept as the text given; nothing here parses it.
     */
    public String dateCreated = "";
    /**
     * "" when none is set, and "" is not valid JSON array text, so a reader must check for it
     * before parsing.
     */
    public String attachments = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getResorceUrl() {
        return resorceUrl;
    }

    public void setResorceUrl(String resorceUrl) {
        this.resorceUrl = resorceUrl;
    }

    public String getNameEmp() {
        return nameEmp;
    }

    public void setNameEmp(String nameEmp) {
        this.nameEmp = nameEmp;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }
}
