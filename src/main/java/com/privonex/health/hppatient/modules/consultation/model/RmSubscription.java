/*
 * Holds a subscription record from JSON: the CcPackage it belongs to, its status, the last renewal
 * value and the last invoice. The id accessors override BaseModel's and use a local field.
 * toString prints every field except lastInvoice.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class RmSubscription extends BaseModel {
    private CcPackage ccPackage;
    private String id;

    /**
     * Because this is a primitive long, it reads 0 both when the JSON sets it to 0 and when the
     * key is missing. Callers cannot tell those two cases apart.
     */
    private long lastRenewed;

    private String subscriptionStatus;
    public LastInvoice lastInvoice;


    public CcPackage getCcPackage() {
        return ccPackage;
    }

    public void setCcPackage(CcPackage ccPackage) {
        this.ccPackage = ccPackage;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public long getLastRenewed() {
        return lastRenewed;
    }

    public void setLastRenewed(long lastRenewed) {
        this.lastRenewed = lastRenewed;
    }

    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public void setSubscriptionStatus(String subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public LastInvoice getLastInvoice() {
        return lastInvoice;
    }

    public void setLastInvoice(LastInvoice lastInvoice) {
        this.lastInvoice = lastInvoice;
    }

    /**
     * lastInvoice is left out of this text even though it is part of the record.
     */
    @Override
    public String toString() {
        return "ClassPojo [id = " + id + ", ccPackage = " + ccPackage + ", lastRenewed = " + lastRenewed + ", subscriptionStatus = " + subscriptionStatus + "]";
    }
}
