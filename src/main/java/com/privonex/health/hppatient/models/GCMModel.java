/*
 * Maps a flat JSON object to identifiers for a profile, care package, patient, question,
 * subscription, tracker, package and report, plus an action, item type, item URL, review and view
 * fields and an attachment flag. Unknown JSON properties are skipped on read, and null or empty
 * values are dropped on write. Every field except reportId is public and also has a getter and
 * setter, so reads and writes through either path touch the same value. reportId is reached only
 * through its accessors.
 */
package com.privonex.health.hppatient.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class GCMModel extends BaseModel {

    /**
     * @return The action
     */
    public String getAction() {
        return action;
    }

    /**
     * @param action The action
     */
    public void setAction(String action) {
        this.action = action;
    }



    /**
     * Starts as an empty string rather than null, so getProfileId returns null only after
     * setProfileId(null). Under NON_EMPTY this default is left out when the object is written to
     * JSON.
     */
    public String profileId = "";
    public String carePackageId;
    public String patientUserId;
    public String action;
    public String questionId;
    public String patientId;
    /**
     * A primitive int, so a payload without viewStatus leaves it at 0, and that cannot be told
     * apart from an explicit 0.
     */
    public int viewStatus;
    public String subscriptionId;
    public String trackerName;
    public String trackerId;
    public String trackerEntryId;
    public String trackableId;
    /**
     * A Boolean object, so it has three states: null when the JSON has no hasAttachment, otherwise
     * true or false. Unboxing the getter's result into a boolean throws NullPointerException when
     * it is null.
     */
    public Boolean hasAttachment;
    /**
     * Defaults to an empty string like profileId, so calling methods such as equals on itemType of
     * a fresh instance does not throw.
     */
    public String itemType = "";

    public String itemUrl;

    /**
     * Kept as a String rather than a boolean, so it holds whatever text the payload carries, and
     * callers must compare that text themselves.
     */
    public String canReview;

    public String packageId;

    /**
     * The only private field. Jackson binds it through the public getReportId and setReportId.
     */
    private String reportId;

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public String getCanReview() {
        return canReview;
    }

    public void setCanReview(String canReview) {
        this.canReview = canReview;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public Boolean getHasAttachment() {
        return hasAttachment;
    }

    public void setHasAttachment(Boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public String getTrackerId() {
        return trackerId;
    }

    public void setTrackerId(String trackerId) {
        this.trackerId = trackerId;
    }

    public String getTrackerEntryId() {
        return trackerEntryId;
    }

    public void setTrackerEntryId(String trackerEntryId) {
        this.trackerEntryId = trackerEntryId;
    }

    public String getTrackableId() {
        return trackableId;
    }

    public void setTrackableId(String trackableId) {
        this.trackableId = trackableId;
    }

    public String getTrackerName() {
        return trackerName;
    }

    public void setTrackerName(String trackerName) {
        this.trackerName = trackerName;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    /**
     * @return The questionId
     */
    public String getQuestionId() {
        return questionId;
    }

    /**
     * @param questionId The questionId
     */
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }



    /**
     * @return The carePackageId
     */
    public String getCarePackageId() {
        return carePackageId;
    }

    /**
     * @param carePackageId The carePackageId
     */
    public void setCarePackageId(String carePackageId) {
        this.carePackageId = carePackageId;
    }

    /**
     * @return The patientUserId
     */
    public String getPatientUserId() {
        return patientUserId;
    }

    /**
     * @param patientUserId The patientUserId
     */
    public void setPatientUserId(String patientUserId) {
        this.patientUserId = patientUserId;
    }

    /**
     * @return The patientId
     */
    public String getPatientId() {
        return patientId;
    }

    /**
     * @param patientUserId The patientId
     */
    public void setPatientId(String patientUserId) {
        // Writes patientId even though the parameter is named patientUserId. The patientUserId
        // field is set only through setPatientUserId.
        this.patientId = patientUserId;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }
}
