/*
 * Holds one user's subscription to a continuous care package as read from JSON. It carries the
 * status code and name, renewal and remaining-day data, missed and breached value counts,
 * adherence, payment details, invoices, tracked items and the linked package. The integer
 * constants name the codes stored in subscriptionStatus. Jackson maps it through its setters,
 * ignores unknown properties and omits null or empty values on output.
 */
package com.privonex.health.hppatient.modules.remote_monitoring.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class CCPackageSubscriptionModel extends BaseModel {

    /**
     * The status constants run from 1 to 12 and are meant for comparison with
     * getSubscriptionStatus.
     */
    public static final int SUBSCRIPTION_STATUS_NOT_ACTIVATED = 1;
    public static final int SUBSCRIPTION_STATUS_ACTIVATED = 2;
    public static final int SUBSCRIPTION_STATUS_STARTED = 3;
    public static final int SUBSCRIPTION_STATUS_PAYMENT_DUE = 4;
    public static final int SUBSCRIPTION_STATUS_PAYMENT_DEFAULT = 5;
    public static final int SUBSCRIPTION_STATUS_DISCONTINUED = 6;
    public static final int SUBSCRIPTION_STATUS_TRIAL = 7;
    public static final int SUBSCRIPTION_STATUS_TRIAL_EXPIRED = 8;
    public static final int SUBSCRIPTION_STATUS_SUBSCRIPTION_GOING_TO_EXPIRE = 9;
    public static final int SUBSCRIPTION_STATUS_SUBSCRIPTION_EXPIRED = 10;
    public static final int SUBSCRIPTION_STATUS_SUBSCRIPTION_RENEWED = 11;
    public static final int SUBSCRIPTION_STATUS_SUBSCRIPTION_STOPPED = 12;
    /**
     * Shares the value 6 with SUBSCRIPTION_STATUS_DISCONTINUED, so a status of 6 matches both
     * names and the two cannot be told apart by code.
     */
    public static final int SUBSCRIPTION_STATUS_INACTIVE = 6;

    private String lastRenewed;
    private String nextRenewal;

    /**
     * A primitive, so an absent JSON value gives 0.
     */
    private int remainingQuestionsCount;

    /**
     * These Boolean wrappers hold true, false or null when the JSON omits them, and unboxing a
     * null in a condition throws NullPointerException.
     */
    private Boolean isValueMissed;
    private Boolean isValueBreached;
    private Boolean showExpiry;

    private Integer missedValueCount;
    private Integer breachedValueCount;
    /**
     * Holds one of the status codes above or null. Comparing it with == to an int constant unboxes
     * it and throws when it is null.
     */
    private Integer subscriptionStatus;
    /**
     * No range is enforced on this value here.
     */
    private Integer adherencePercentage;
    private Integer paymentMethodId;
    private Integer noOfDaysRemaining;
    private String subscriptionStatusName;

    /**
     * Links back to the package, which in turn has a subscription field of this type.
     */
    private CCPackageModel continuousCarePackage;
    /**
     * Kept separate from the package's own trackables list, and the two may be filled
     * independently.
     */
    private List<MonitoredTrackablesModel> trackables;
    private List<InvoiceModel> invoices;
    /**
     * A field of its own, not derived from the invoices list.
     */
    private InvoiceModel lastInvoice;
    private String paymentMethod;
    private String paymentFrequency;
    private String paymentMode;

    public Integer getAdherencePercentage() {
        return adherencePercentage;
    }

    public Integer getBreachedValueCount() {
        return breachedValueCount;
    }

    public CCPackageModel getContinuousCarePackage() {
        return continuousCarePackage;
    }

    public List<InvoiceModel> getInvoices() {
        return invoices;
    }

    /**
     * The getter and setter are named getIsValueBreached and setIsValueBreached, so Jackson maps
     * the property as "isValueBreached", and the same holds for isValueMissed.
     */
    public Boolean getIsValueBreached() {
        return isValueBreached;
    }

    public Boolean getIsValueMissed() {
        return isValueMissed;
    }

    public InvoiceModel getLastInvoice() {
        return lastInvoice;
    }

    public String getLastRenewed() {
        return lastRenewed;
    }

    public Integer getMissedValueCount() {
        return missedValueCount;
    }

    public String getNextRenewal() {
        return nextRenewal;
    }

    public Integer getNoOfDaysRemaining() {
        return noOfDaysRemaining;
    }

    public String getPaymentFrequency() {
        return paymentFrequency;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public Integer getPaymentMethodId() {
        return paymentMethodId;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public int getRemainingQuestionsCount() {
        return remainingQuestionsCount;
    }

    public Boolean getShowExpiry() {
        return showExpiry;
    }

    public Integer getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public String getSubscriptionStatusName() {
        return subscriptionStatusName;
    }

    public List<MonitoredTrackablesModel> getTrackables() {
        return trackables;
    }

    public void setAdherencePercentage(Integer adherencePercentage) {
        this.adherencePercentage = adherencePercentage;
    }

    public void setBreachedValueCount(Integer breachedValueCount) {
        this.breachedValueCount = breachedValueCount;
    }

    public void setContinuousCarePackage(CCPackageModel continuousCarePackage) {
        this.continuousCarePackage = continuousCarePackage;
    }

    public void setInvoices(List<InvoiceModel> invoices) {
        this.invoices = invoices;
    }

    public void setIsValueBreached(Boolean valueBreached) {
        isValueBreached = valueBreached;
    }

    public void setIsValueMissed(Boolean valueMissed) {
        isValueMissed = valueMissed;
    }

    public void setLastInvoice(InvoiceModel lastInvoice) {
        this.lastInvoice = lastInvoice;
    }

    public void setLastRenewed(String lastRenewed) {
        this.lastRenewed = lastRenewed;
    }

    public void setMissedValueCount(Integer missedValueCount) {
        this.missedValueCount = missedValueCount;
    }

    public void setNextRenewal(String nextRenewal) {
        this.nextRenewal = nextRenewal;
    }

    public void setNoOfDaysRemaining(Integer noOfDaysRemaining) {
        this.noOfDaysRemaining = noOfDaysRemaining;
    }

    public void setPaymentFrequency(String paymentFrequency) {
        this.paymentFrequency = paymentFrequency;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPaymentMethodId(Integer paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setRemainingQuestionsCount(int remainingQuestionsCount) {
        this.remainingQuestionsCount = remainingQuestionsCount;
    }

    public void setShowExpiry(Boolean showExpiry) {
        this.showExpiry = showExpiry;
    }

    public void setSubscriptionStatus(Integer subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public void setSubscriptionStatusName(String subscriptionStatusName) {
        this.subscriptionStatusName = subscriptionStatusName;
    }

    public void setTrackables(List<MonitoredTrackablesModel> trackables) {
        this.trackables = trackables;
    }
}
