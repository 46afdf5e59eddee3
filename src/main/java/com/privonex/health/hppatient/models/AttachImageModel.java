/*
 * Holds one image attachment in a single mutable object: links to a question, an organization and
 * comment links, a local file path, a URL and download URL, the in-memory Bitmap, and flags for
 * upload, temporary and close-button state. Every field is public and also has a getter and
 * setter, so both paths read and write the same value.
 */
package com.privonex.health.hppatient.models;

import android.graphics.Bitmap;

import com.privonex.health.hppatient.controller.BaseModel;

public class AttachImageModel extends BaseModel {
   public  String attachmentId;
   public  String questionContentId;
   public  String userCommentLink;
   public  String employeeUserCommentLink;
   public  String imageFilePath;
   public  String organizationId;
   /**
    * Stays 0 until setDefaultErrorIcon is called, and nothing here checks the value it is given.
    */
   public int defaultErrorIcon;
   /**
    * Starts true, so a new instance reports itself as uploaded until setUploadStatus(false) is
    * called. isUploaded() and the field read the same flag.
    */
   public boolean isUploaded = true;
   /**
    * Starts false. It is read through isclosebutton and written through setclosebutton.
    */
   public boolean closebutton = false;

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploadStatus(boolean uploadStatus) {
        isUploaded = uploadStatus;
    }

    public boolean isclosebutton() {
        return closebutton;
    }

    public void setclosebutton(boolean closebutton) {
        this.closebutton = closebutton;
    }

    public int getDefaultErrorIcon() {

        return defaultErrorIcon;
    }

    public void setDefaultErrorIcon(int defaultErrorIcon) {
        this.defaultErrorIcon = defaultErrorIcon;
    }

    public String getImageFilePath() {
        return imageFilePath;
    }

    public void setImageFilePath(String image_file_path)
    {
        this.imageFilePath = image_file_path;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachment_id) {
        this.attachmentId = attachment_id;
    }
    public void setQuestionContentId(String question_content_id) {
        this.questionContentId = question_content_id;
    }

    public String getQuestionContentId() {
       return questionContentId;
    }

    public void setUserCommentLink(String user_comment_link) {
        this.userCommentLink = user_comment_link;
    }

    public String getUserCommentLink() {
        return userCommentLink;
    }

    public void setEmployeeUserCommentLink(String employee_user_comment_link) {
        this.employeeUserCommentLink = employee_user_comment_link;
    }

    public String getEmployeeUserCommentLink() {
        return employeeUserCommentLink;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }
    public String getOrganizationId() {
        return organizationId;
    }


    public String downloadURL;

    public boolean isTempImage() {
        return isTempImage;
    }

    public void setIsTempImage(boolean tempImage) {
        isTempImage = tempImage;
    }

    /**
     * Declared after its accessors but still set at construction, so isTempImage() returns true
     * for a new instance until setIsTempImage(false) is called.
     */
    public boolean isTempImage = true;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String url;


    /**
     * Held by reference: setBitmap stores the caller's Bitmap and getBitmap returns that same
     * object, so changes made through either reference are seen by both.
     */
    public Bitmap bitmap;

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    /**
     * @return The bitmap
     */
    public Bitmap getBitmap() {

        return bitmap;
    }

    /**
     * @param bitmap The bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }


    /**
     *
     * @return
     * The TYPE
     */
    public String getTYPE() {
        return TYPE;
    }

    /**
     *
     * @param TYPE
     * The TYPE
     */
    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

   public String TYPE;


}
