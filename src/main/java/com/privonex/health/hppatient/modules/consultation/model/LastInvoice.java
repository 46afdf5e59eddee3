/*
 * Holds the full record of a single invoice and its payment attempt as received in JSON, from
 * amounts, taxes and discount through payment response fields to timestamps and flags. Almost
 * every value is a String, including amounts, tax figures and yes/no flags; only totalAmount is a
 * Double and paymentStatus an Integer, so callers must parse the rest themselves. Members are
 * plain accessors over their own fields, with getId and setId overriding the BaseModel pair, and
 * toString produces one line holding every field.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

/**
 * Unknown JSON properties are skipped on read; on write, null fields and empty strings are left
 * out, so an invoice with only a few values set produces a small object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class LastInvoice extends BaseModel
{
    /**
     * Tax figures are kept as text; turning tax1 into a number needs Double.parseDouble, which
     * throws NumberFormatException on non-numeric text and NullPointerException when the field is
     * null.
     */
    private String tax2;
    private String phone;
    private String transactionId;
    private String tax1;
    private String chargePayableToDoctor;
    /**
     * paymentId, transactionId, responseCode and responseMessage are kept as text exactly as
     * supplied; none is checked against another.
     */
    private String paymentId;
    private String detailsCalculated;
    /**
     * Flag-like fields such as paymentFromMobile, isPaymentAuthorized and isFlagged are Strings,
     * not booleans, so they hold whatever text the source sent and must be compared as strings.
     */
    private String paymentFromMobile;
    private String validTill;
    private String tax3;
    /**
     * Timestamps such as respondedAt, cancelledAt, initiatedAt and refundedAt stay as raw strings,
     * with no parsing or ordering checked here.
     */
    private String respondedAt;
    private String discountAmount;
    private String offerCode;
    private String responseMessage;
    /**
     * This class keeps its own id field, which getId and setId below use in place of the BaseModel
     * pair they override.
     */
    private String id;
    private String baseAmount;
    private String name;
    /**
     * totalAmount is the only Double here, while baseAmount, discountAmount and the tax fields are
     * text; nothing computes one from the others, so totalAmount need not equal base minus
     * discount plus taxes.
     */
    private Double totalAmount;
    private String nsTransactionCharge;
    private String note;
    private String sourceType;
    private String responseCode;
    private String currencyCode;
    private String taxRate;
    private String status;
    private String cancelledAt;
    /**
     * invoiceType is a String in this class, whereas Invoice keeps its invoiceType as an Integer
     * with int constants; matching one against the other needs Integer.parseInt or a string
     * comparison, for example Integer.parseInt("5") gives 5.
     */
    private String invoiceType;
    private String lastUpdated;
    /**
     * paymentStatus is a nullable Integer; comparing it with an int such as
     * Invoice.PAYMENT_STATUS_PAID unboxes it and throws NullPointerException when it is unset.
     */
    private Integer paymentStatus;
    private String invoiceNumber;
    private String initiatedAt;
    private String tax;
    private String providerPaymentMethod;
    private String email;
    private String startUpFees;
    private String refundedAt;
    private String dateCreated;
    private String paymentAuthorizedOn;
    private String isPaymentAuthorized;
    private String particulars;
    private String isFlagged;

    public String getBaseAmount()
    {
        return baseAmount;
    }

    public String getCancelledAt()
    {
        return cancelledAt;
    }

    public String getChargePayableToDoctor()
    {
        return chargePayableToDoctor;
    }

    public String getCurrencyCode()
    {
        return currencyCode;
    }

    public String getDateCreated()
    {
        return dateCreated;
    }

    public String getDetailsCalculated()
    {
        return detailsCalculated;
    }

    public String getDiscountAmount()
    {
        return discountAmount;
    }

    public String getEmail()
    {
        return email;
    }

    /**
     * Overrides the BaseModel getter to return this class's own id field, so an id set through
     * setId is the one read back here and by anything calling getId on this object.
     */
    @Override
    public String getId()
    {
        return id;
    }

    public String getInitiatedAt()
    {
        return initiatedAt;
    }

    public String getInvoiceNumber()
    {
        return invoiceNumber;
    }

    public String getInvoiceType()
    {
        return invoiceType;
    }

    /**
     * Named getIsFlagged, so Jackson maps it to the JSON property isFlagged and returns the raw
     * text.
     */
    public String getIsFlagged()
    {
        return isFlagged;
    }

    public String getIsPaymentAuthorized()
    {
        return isPaymentAuthorized;
    }

    public String getLastUpdated()
    {
        return lastUpdated;
    }

    public String getName()
    {
        return name;
    }

    public String getNote()
    {
        return note;
    }

    public String getNsTransactionCharge()
    {
        return nsTransactionCharge;
    }

    public String getOfferCode()
    {
        return offerCode;
    }

    public String getParticulars()
    {
        return particulars;
    }

    public String getPaymentAuthorizedOn()
    {
        return paymentAuthorizedOn;
    }

    public String getPaymentFromMobile()
    {
        return paymentFromMobile;
    }

    public String getPaymentId()
    {
        return paymentId;
    }

    public Integer getPaymentStatus()
    {
        return paymentStatus;
    }

    public String getPhone()
    {
        return phone;
    }

    public String getProviderPaymentMethod()
    {
        return providerPaymentMethod;
    }

    public String getRefundedAt()
    {
        return refundedAt;
    }

    public String getRespondedAt()
    {
        return respondedAt;
    }

    public String getResponseCode()
    {
        return responseCode;
    }

    public String getResponseMessage()
    {
        return responseMessage;
    }

    public String getSourceType()
    {
        return sourceType;
    }

    public String getStartUpFees()
    {
        return startUpFees;
    }

    public String getStatus()
    {
        return status;
    }

    public String getTax()
    {
        return tax;
    }

    public String getTax1()
    {
        return tax1;
    }

    public String getTax2()
    {
        return tax2;
    }

    public String getTax3()
    {
        return tax3;
    }

    public String getTaxRate()
    {
        return taxRate;
    }

    /**
     * Returns null when no total was supplied; callers doing arithmetic must check for null before
     * unboxing.
     */
    public Double getTotalAmount()
    {
        return totalAmount;
    }

    public String getTransactionId()
    {
        return transactionId;
    }

    public String getValidTill()
    {
        return validTill;
    }

    public void setBaseAmount(String baseAmount)
    {
        this.baseAmount = baseAmount;
    }

    public void setCancelledAt(String cancelledAt)
    {
        this.cancelledAt = cancelledAt;
    }

    public void setChargePayableToDoctor(String chargePayableToDoctor)
    {
        this.chargePayableToDoctor = chargePayableToDoctor;
    }

    public void setCurrencyCode(String currencyCode)
    {
        this.currencyCode = currencyCode;
    }

    public void setDateCreated(String dateCreated)
    {
        this.dateCreated = dateCreated;
    }

    public void setDetailsCalculated(String detailsCalculated)
    {
        this.detailsCalculated = detailsCalculated;
    }

    public void setDiscountAmount(String discountAmount)
    {
        this.discountAmount = discountAmount;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    /**
     * Writes only this class's id field, which is the field getId above returns, so the two stay
     * consistent for this type.
     */
    @Override
    public void setId(String id)
    {
        this.id = id;
    }

    public void setInitiatedAt(String initiatedAt)
    {
        this.initiatedAt = initiatedAt;
    }

    public void setInvoiceNumber(String invoiceNumber)
    {
        this.invoiceNumber = invoiceNumber;
    }

    public void setInvoiceType(String invoiceType)
    {
        this.invoiceType = invoiceType;
    }

    public void setIsFlagged(String isFlagged)
    {
        this.isFlagged = isFlagged;
    }

    public void setIsPaymentAuthorized(String isPaymentAuthorized)
    {
        this.isPaymentAuthorized = isPaymentAuthorized;
    }

    public void setLastUpdated(String lastUpdated)
    {
        this.lastUpdated = lastUpdated;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public void setNsTransactionCharge(String nsTransactionCharge)
    {
        this.nsTransactionCharge = nsTransactionCharge;
    }

    public void setOfferCode(String offerCode)
    {
        this.offerCode = offerCode;
    }

    public void setParticulars(String particulars)
    {
        this.particulars = particulars;
    }

    public void setPaymentAuthorizedOn(String paymentAuthorizedOn)
    {
        this.paymentAuthorizedOn = paymentAuthorizedOn;
    }

    public void setPaymentFromMobile(String paymentFromMobile)
    {
        this.paymentFromMobile = paymentFromMobile;
    }

    public void setPaymentId(String paymentId)
    {
        this.paymentId = paymentId;
    }

    public void setPaymentStatus(Integer paymentStatus)
    {
        this.paymentStatus = paymentStatus;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public void setProviderPaymentMethod(String providerPaymentMethod)
    {
        this.providerPaymentMethod = providerPaymentMethod;
    }

    public void setRefundedAt(String refundedAt)
    {
        this.refundedAt = refundedAt;
    }

    public void setRespondedAt(String respondedAt)
    {
        this.respondedAt = respondedAt;
    }

    public void setResponseCode(String responseCode)
    {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage)
    {
        this.responseMessage = responseMessage;
    }

    public void setSourceType(String sourceType)
    {
        this.sourceType = sourceType;
    }

    public void setStartUpFees(String startUpFees)
    {
        this.startUpFees = startUpFees;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setTax(String tax)
    {
        this.tax = tax;
    }

    public void setTax1(String tax1)
    {
        this.tax1 = tax1;
    }

    public void setTax2(String tax2)
    {
        this.tax2 = tax2;
    }

    public void setTax3(String tax3)
    {
        this.tax3 = tax3;
    }

    public void setTaxRate(String taxRate)
    {
        this.taxRate = taxRate;
    }

    public void setTotalAmount(Double totalAmount)
    {
        this.totalAmount = totalAmount;
    }

    public void setTransactionId(String transactionId)
    {
        this.transactionId = transactionId;
    }

    public void setValidTill(String validTill)
    {
        this.validTill = validTill;
    }

    /**
     * Builds one bracketed line that appends every field in declaration order, starting at tax2
     * and ending at isFlagged; a null field appends the text null, and totalAmount and
     * paymentStatus print through their own toString, e.g. 12.5 for a Double total.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("ClassPojo [tax2 = ").append(tax2).append(", phone = ").append(phone).append(", transactionId = ").append(transactionId).append(", tax1 = ").append(tax1).append(", chargePayableToDoctor = ").append(chargePayableToDoctor).append(", paymentId = ").append(paymentId).append(", detailsCalculated = ").append(detailsCalculated).append(", paymentFromMobile = ").append(paymentFromMobile).append(", validTill = ").append(validTill).append(", tax3 = ").append(tax3).append(", respondedAt = ").append(respondedAt).append(", discountAmount = ").append(discountAmount).append(", offerCode = ").append(offerCode).append(", responseMessage = ").append(responseMessage).append(", id = ").append(id).append(", baseAmount = ").append(baseAmount).append(", name = ").append(name).append(", totalAmount = ").append(totalAmount).append(", nsTransactionCharge = ").append(nsTransactionCharge).append(", note = ").append(note).append(", sourceType = ").append(sourceType).append(", responseCode = ").append(responseCode).append(", currencyCode = ").append(currencyCode).append(", taxRate = ").append(taxRate).append(", status = ").append(status).append(", cancelledAt = ").append(cancelledAt).append(", invoiceType = ").append(invoiceType).append(", class = ").append(lastUpdated).append(", paymentStatus = ").append(paymentStatus).append(", invoiceNumber = ").append(invoiceNumber).append(", initiatedAt = ").append(initiatedAt).append(", tax = ").append(tax).append(", providerPaymentMethod = ").append(providerPaymentMethod).append(", email = ").append(email).append(", startUpFees = ").append(startUpFees).append(", refundedAt = ").append(refundedAt).append(", dateCreated = ").append(dateCreated).append(", paymentAuthorizedOn = ").append(paymentAuthorizedOn).append(", isPaymentAuthorized = ").append(isPaymentAuthorized).append(", particulars = ").append(particulars).append(", isFlagged = ").append(isFlagged).append("]");
        return sb.toString();
    }
}
