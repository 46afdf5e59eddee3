/*
 * Holds one invoice's payment data as a plain bean that Jackson maps to and from JSON, each field
 * read and written only through its own getter and setter. Boxed types let every field stay null
 * when the JSON leaves it out. The class-level annotations decide how unknown input and empty
 * values are handled.
 */
package com.privonex.health.hppatient.modules.remote_monitoring.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

/**
 * Unknown JSON properties are skipped on reading instead of failing the whole mapping; on writing,
 * null fields and empty strings are left out of the output.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class InvoiceModel extends BaseModel {

    private String currencyCode;
    /**
     * Boolean rather than boolean, so a missing value reads back as null, not false; Jackson maps
     * the getIsFree and setIsFree pair to the JSON name isFree.
     */
    private Boolean isFree;
    private String paymentFrequency;
    private String paymentMethod;
    private Integer paymentMethodId;
    private Integer paymentStatus;
    /**
     * Dates stay as the raw strings received; nothing in this class parses them or checks their
     * format.
     */
    private String respondedAt;
    private Double taxRate;
    private Double totalAmount;
    private String validTill;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public Boolean getIsFree() {
        return isFree;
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

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public String getRespondedAt() {
        return respondedAt;
    }

    public Double getTaxRate() {
        return taxRate;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public String getValidTill() {
        return validTill;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setIsFree(Boolean isFree) {
        this.isFree = isFree;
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

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setRespondedAt(String respondedAt) {
        this.respondedAt = respondedAt;
    }

    public void setTaxRate(Double taxRate) {
        this.taxRate = taxRate;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setValidTill(String validTill) {
        this.validTill = validTill;
    }

}
