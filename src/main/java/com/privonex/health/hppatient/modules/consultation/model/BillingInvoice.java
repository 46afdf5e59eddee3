/*
 * Carries an invoice's number, item id, name, creation date, currency code, total amount and
 * payment status, as a code and as text. Jackson reads it from JSON with unknown keys ignored and
 * omits null or empty values on write. No amounts or statuses are computed here.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

@JsonIgnoreProperties(ignoreUnknown = true)

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class BillingInvoice extends BaseModel {
    private String currencyCode;
    private String dateCreated;
    private String invoiceNumber;
    private String itemid;
    private String name;
    /**
     * Boxed so that a missing status stays null rather than becoming 0. Unboxing a null into an
     * int throws NullPointerException, so check for null before comparing.
     */
    private Integer paymentStatus;
    private String paymentStatusText;
    /**
     * A boxed Double that is null when absent and omitted on write. The currency is held
     * separately in currencyCode, and no rounding or formatting happens here.
     */
    private Double totalAmount;

    public String getCurrencyCode() {
        return this.currencyCode;
    }


    public String getDateCreated() {
        return this.dateCreated;
    }

    public String getInvoiceNumber() {
        return this.invoiceNumber;
    }

    /**
     * Maps to the JSON key itemid, all in lower case, as the accessor name gives it.
     */
    public String getItemid() {
        return this.itemid;
    }

    public String getName() {
        return this.name;
    }

    public Integer getPaymentStatus() {
        return this.paymentStatus;
    }

    public String getPaymentStatusText() {
        return this.paymentStatusText;
    }

    public Double getTotalAmount() {
        return this.totalAmount;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }


    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPaymentStatusText(String paymentStatusText) {
        this.paymentStatusText = paymentStatusText;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
