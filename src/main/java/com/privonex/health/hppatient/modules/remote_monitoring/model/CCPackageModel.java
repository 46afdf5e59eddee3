/*
 * Holds one continuous care package as exchanged in JSON: its identity, text content, type and
 * status, validity and trial settings, the organization, tracked items, monitoring teams, FAQ
 * entries, question counts and an optional subscription. Jackson fills it through its setters and
 * leaves out null or empty values when writing it. The monitoring activities pass it between
 * screens as a Serializable intent extra and fragment argument, so every non-transient field must
 * stay serializable. Equality rests only on ccPackageId.
 */
package com.privonex.health.hppatient.modules.remote_monitoring.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;
import com.privonex.health.hppatient.home.login_flow.models.Organization;

import java.util.List;

/**
 * Because unknown properties are ignored, a JSON field with an unexpected name leaves the matching
 * field null instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class CCPackageModel extends BaseModel {

    /**
     * The sole key for equals, compared ignoring case. The plan activities also copy it into their
     * packageId.
     */
    private String ccPackageId;
    private String description;
    private String additionalInfo;
    private String termsAndInstructions;
    private String packageType;
    /**
     * The validity bounds are kept as raw strings, and no parsing happens in this class.
     */
    private String validFrom;
    private String validTill;
    private String thumbnailUrl;
    private String name;
    /**
     * This field and trialPeriod use wrapper types and stay null when the JSON omits them, while
     * the int counts below default to 0.
     */
    private Integer packageTypeId;
    private String packageStatus;
    private String packageStatusId;
    private String packageStatusText;
    private Integer trialPeriod;
    private String trialType;

    private Organization organization;
    /**
     * The lists stay null when absent from the JSON, and nothing here replaces them with empty
     * lists.
     */
    private List<MonitoredTrackablesModel> trackables;
    private List<MonitoringTeamModel> patientMonitorTeams;
    /**
     * The subscription model has its own continuousCarePackage field of this type, so a package
     * and its subscription can point at each other.
     */
    private CCPackageSubscriptionModel subscription;

    private List<FAQModel> faq;
    /**
     * These are primitive ints, so a missing JSON value reads as 0.
     */
    private int monitoringQuestionsCount;
    private int hasMonitoringQuestions;

    /**
     * Returns true only when both sides have a non-null package id and the ids match ignoring
     * case, so "PKG-7" equals "pkg-7". Other fields are not compared, and a null id on either side
     * gives false. List lookups such as contains and indexOf follow this rule.
     */
    @Override
    public boolean equals(Object obj) {
        if (ccPackageId != null && obj != null && obj instanceof CCPackageModel) {
            CCPackageModel pkgObj = (CCPackageModel) obj;
            // The other id is read through its getter and checked, so a null there ends in false
            // rather than an exception.
            if (pkgObj.getCcPackageId() != null) {
                return ccPackageId.equalsIgnoreCase(pkgObj.getCcPackageId());
            }
        }
        return false;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public String getCcPackageId() {
        return ccPackageId;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<FAQModel> getFaq() {
        return faq;
    }

    /**
     * Returned as the int received, with no conversion to a boolean.
     */
    public int getHasMonitoringQuestions() {
        return hasMonitoringQuestions;
    }

    public int getMonitoringQuestionsCount() {
        return monitoringQuestionsCount;
    }

    public String getName() {
        return name;
    }

    public Organization getOrganization() {
        return organization;
    }

    public String getPackageStatus() {
        return packageStatus;
    }

    public String getPackageStatusId() {
        return packageStatusId;
    }

    public String getPackageStatusText() {
        return packageStatusText;
    }

    public String getPackageType() {
        return packageType;
    }

    public Integer getPackageTypeId() {
        return packageTypeId;
    }

    public List<MonitoringTeamModel> getPatientMonitorTeams() {
        return patientMonitorTeams;
    }

    public CCPackageSubscriptionModel getSubscription() {
        return subscription;
    }

    public String getTermsAndInstructions() {
        return termsAndInstructions;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public List<MonitoredTrackablesModel> getTrackables() {
        return trackables;
    }

    public Integer getTrialPeriod() {
        return trialPeriod;
    }

    public String getTrialType() {
        return trialType;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTill() {
        return validTill;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setCcPackageId(String ccPackageId) {
        this.ccPackageId = ccPackageId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFaq(List<FAQModel> faq) {
        this.faq = faq;
    }

    public void setHasMonitoringQuestions(int hasMonitoringQuestions) {
        this.hasMonitoringQuestions = hasMonitoringQuestions;
    }

    public void setMonitoringQuestionsCount(int monitoringQuestionsCount) {
        this.monitoringQuestionsCount = monitoringQuestionsCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public void setPackageStatus(String packageStatus) {
        this.packageStatus = packageStatus;
    }

    public void setPackageStatusId(String packageStatusId) {
        this.packageStatusId = packageStatusId;
    }

    public void setPackageStatusText(String packageStatusText) {
        this.packageStatusText = packageStatusText;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public void setPackageTypeId(Integer packageTypeId) {
        this.packageTypeId = packageTypeId;
    }

    public void setPatientMonitorTeams(List<MonitoringTeamModel> patientMonitorTeams) {
        this.patientMonitorTeams = patientMonitorTeams;
    }

    public void setSubscription(CCPackageSubscriptionModel subscription) {
        this.subscription = subscription;
    }

    public void setTermsAndInstructions(String termsAndInstructions) {
        this.termsAndInstructions = termsAndInstructions;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTrackables(List<MonitoredTrackablesModel> trackables) {
        this.trackables = trackables;
    }

    public void setTrialPeriod(Integer trialPeriod) {
        this.trialPeriod = trialPeriod;
    }

    public void setTrialType(String trialType) {
        this.trialType = trialType;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTill(String validTill) {
        this.validTill = validTill;
    }
}
