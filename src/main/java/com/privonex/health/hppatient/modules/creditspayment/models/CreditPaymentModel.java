package com.privonex.health.hppatient.modules.creditspayment.models;

/**
 * One consultation credit with its validity, status and the services it covers, plus the
 * account-wide totals of active and past credits copied onto it for display.
 */
public class CreditPaymentModel {

    /**
     * Every field starts as an empty string, so display code can set text without null checks.
     * Setters can still store null.
     */
    private String name = "";
    /**
     * Counts are text; parse them before arithmetic. Expect "" when never set, which
     * Integer.parseInt rejects with NumberFormatException.
     */
    private String credits = "";
    private String description = "";
    private String usedCredits = "";
    /**
     * Validity bounds as text; nothing here checks that validFromTs comes before validTillTs.
     */
    private String validFromTs = "";
    private String validTillTs = "";
    private String position = "";
    private String status = "";
    private String service = "";
    /**
     * Account-wide totals of active credits, repeated on each credit for display. Changing them on
     * one credit does not update the others.
     */
    private String totalCredits = "";
    private String creditsUsed = "";
    private String creditsRemaining = "";
    /**
     * Past-credit totals, repeated per credit in the same way. The lowercase "past" prefix is part
     * of the accessor names.
     */
    private String pasttotalCredits = "";
    private String pastcreditsUsed = "";
    private String pastcreditsRemaining = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUsedCredits() {
        return usedCredits;
    }

    public void setUsedCredits(String usedCredits) {
        this.usedCredits = usedCredits;
    }

    public String getValidFromTs() {
        return validFromTs;
    }

    public void setValidFromTs(String validFromTs) {
        this.validFromTs = validFromTs;
    }

    public String getValidTillTs() {
        return validTillTs;
    }

    public void setValidTillTs(String validTillTs) {
        this.validTillTs = validTillTs;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getTotalCredits() {
        return totalCredits;
    }

    public void setTotalCredits(String totalCredits) {
        this.totalCredits = totalCredits;
    }

    public String getCreditsUsed() {
        return creditsUsed;
    }

    public void setCreditsUsed(String creditsUsed) {
        this.creditsUsed = creditsUsed;
    }

    public String getCreditsRemaining() {
        return creditsRemaining;
    }

    public void setCreditsRemaining(String creditsRemaining) {
        this.creditsRemaining = creditsRemaining;
    }

    public String getPasttotalCredits() {
        return pasttotalCredits;
    }

    public void setPasttotalCredits(String pasttotalCredits) {
        this.pasttotalCredits = pasttotalCredits;
    }

    public String getPastcreditsUsed() {
        return pastcreditsUsed;
    }

    public void setPastcreditsUsed(String pastcreditsUsed) {
        this.pastcreditsUsed = pastcreditsUsed;
    }

    public String getPastcreditsRemaining() {
        return pastcreditsRemaining;
    }

    public void setPastcreditsRemaining(String pastcreditsRemaining) {
        this.pastcreditsRemaining = pastcreditsRemaining;
    }
}
