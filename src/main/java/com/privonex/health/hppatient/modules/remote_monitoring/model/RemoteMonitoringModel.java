package com.privonex.health.hppatient.modules.remote_monitoring.model;

import java.io.Serializable;

/**
 * One row of the remote monitoring list: a header (view type "1") or a subscribed plan (view
 * type "2") with the plan details shown on its detail screen.
 */
public class RemoteMonitoringModel implements Serializable {

    /**
     * Held as a String, so rows must be compared with "1" and "2", not with numbers.
     */
    private String viewType;
    private String viewTypeTitle;
    private String id;
    /**
     * Dates are kept as received strings. Nothing here parses or checks them.
     */
    private String lastRenewed;
    private String nextRenewal;
    /**
     * Any field not set stays null, and callers must allow for that on header rows and plan rows
     * alike.
     */
    private String ccPackageId;
    private String name;
    private String description;
    private String additionalInfo;
    private String validFrom;
    private String validTill;
    /**
     * Status text and status id are stored separately, and nothing keeps the two in step.
     */
    private String packageStatus;
    private String packageStatusId;
    private String termsAndInstructions;
    private String thumbnailUrl;
    /**
     * Trackables are kept as one string, as received.
     */
    private String trackables;
    private String trialPeriod;
    private String trialType;
    private String organization;

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getViewTypeTitle() {
        return viewTypeTitle;
    }

    public void setViewTypeTitle(String viewTypeTitle) {
        this.viewTypeTitle = viewTypeTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLastRenewed() {
        return lastRenewed;
    }

    public void setLastRenewed(String lastRenewed) {
        this.lastRenewed = lastRenewed;
    }

    public String getNextRenewal() {
        return nextRenewal;
    }

    public void setNextRenewal(String nextRenewal) {
        this.nextRenewal = nextRenewal;
    }

    public String getCcPackageId() {
        return ccPackageId;
    }

    public void setCcPackageId(String ccPackageId) {
        this.ccPackageId = ccPackageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String getValidTill() {
        return validTill;
    }

    public void setValidTill(String validTill) {
        this.validTill = validTill;
    }

    public String getPackageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(String packageStatus) {
        this.packageStatus = packageStatus;
    }

    public String getPackageStatusId() {
        return packageStatusId;
    }

    public void setPackageStatusId(String packageStatusId) {
        this.packageStatusId = packageStatusId;
    }

    public String getTermsAndInstructions() {
        return termsAndInstructions;
    }

    public void setTermsAndInstructions(String termsAndInstructions) {
        this.termsAndInstructions = termsAndInstructions;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getTrackables() {
        return trackables;
    }

    public void setTrackables(String trackables) {
        this.trackables = trackables;
    }

    public String getTrialPeriod() {
        return trialPeriod;
    }

    public void setTrialPeriod(String trialPeriod) {
        this.trialPeriod = trialPeriod;
    }

    public String getTrialType() {
        return trialType;
    }

    public void setTrialType(String trialType) {
        this.trialType = trialType;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }
}
