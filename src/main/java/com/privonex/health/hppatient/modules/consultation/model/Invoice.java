/*
 * Holds one invoice as read from and written to JSON through Jackson: two single line items
 * (question and appointment), a list of further billing items, tax and total amounts, dates, and
 * status and type codes, with a fixed set of int constants for those codes. Every member is a
 * plain getter or setter over its own field, so nothing is computed, validated or copied, and
 * values are kept exactly as set or deserialized. Unknown JSON properties are skipped on read, and
 * null or empty values are left out on write.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Invoice  extends  BaseModel
{
    /**
     * Single line items held apart from billingInvoiceItems; each is null when the payload omits
     * it, and NON_EMPTY then leaves it out of written JSON.
     */
    private InvoiceItem question;
    private InvoiceItem appointment;
    private List<InvoiceItem> billingInvoiceItems;
    /**
     * Boxed so a missing amount stays null instead of 0.0; nothing here ties taxAmount, taxRate
     * and totalAmount together, so each holds whatever was set.
     */
    private Double taxAmount;
    private Double taxRate;
    private Double totalAmount;
    private String invoiceNumber;
    private String packageName;
    private String currencyCode;
    /**
     * Dates are kept as the raw strings received; no format is checked or parsed here.
     */
    private String billDate;
    private String dateCreated;
    private String paymentStatusText;
    /**
     * Nullable Integer codes; a test such as getPaymentStatus() == PAYMENT_STATUS_PAID unboxes the
     * value and throws NullPointerException when it is null.
     */
    private Integer paymentStatus;
    private Integer invoiceType;
    private String name;

    /**
     * Payment status codes run from -1 to 6 as int constants; they are plain values, and nothing
     * in this class checks paymentStatus against them.
     */
    public static final int PAYMENT_STATUS_NONE = -1;
    public static final int PAYMENT_STATUS_ALL = 0;
    public static final int PAYMENT_STATUS_UNPAID = 1;
    public static final int PAYMENT_STATUS_PAID = 2;
    public static final int PAYMENT_STATUS_FAILED = 3;
    public static final int PAYMENT_STATUS_REFUNDED = 4;
    public static final int PAYMENT_STATUS_CANCELLED = 5;
    public static final int PAYMENT_STATUS_PAY_AT_CLINIC = 6;

    /**
     * Invoice type codes run from -1 to 5, following the same pattern as the payment status codes
     * above.
     */
    public static final int INVOICE_TYPE_NONE = -1;
    public static final int INVOICE_TYPE_ALL = 0;
    public static final int INVOICE_TYPE_REMOTE_MONITORING_INVOICE = 1;
    public static final int INVOICE_TYPE_QUESTION_INVOICE = 2;
    public static final int INVOICE_TYPE_VIDEO_CONSULTATION_INVOICE = 3;
    public static final int INVOICE_TYPE_ORGANIZATION_BILLING_INVOICE = 4;
    public static final int INVOICE_TYPE_APPOINTMENT_INVOICE = 5;

    public InvoiceItem getAppointment()
    {
        return appointment;
    }

    public String getBillDate()
    {
        return billDate;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this invoice.
     */
    public List<InvoiceItem> getBillingInvoiceItems()
    {
        return billingInvoiceItems;
    }

    public String getCurrencyCode()
    {
        return currencyCode;
    }

    public String getDateCreated()
    {
        return dateCreated;
    }

    public String getInvoiceNumber()
    {
        return invoiceNumber;
    }

    public Integer getInvoiceType()
    {
        return invoiceType;
    }

    public String getName() {
        return name;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public Integer getPaymentStatus()
    {
        return paymentStatus;
    }

    public String getPaymentStatusText()
    {
        return paymentStatusText;
    }

    public InvoiceItem getQuestion()
    {
        return question;
    }

    public Double getTaxAmount()
    {
        return taxAmount;
    }

    public Double getTaxRate()
    {
        return taxRate;
    }

    public Double getTotalAmount()
    {
        return totalAmount;
    }

    public void setAppointment(InvoiceItem appointment)
    {
        this.appointment = appointment;
    }

    public void setBillDate(String billDate)
    {
        this.billDate = billDate;
    }

    public void setBillingInvoiceItems(List<InvoiceItem> billingInvoiceItems)
    {
        this.billingInvoiceItems = billingInvoiceItems;
    }

    public void setCurrencyCode(String currencyCode)
    {
        this.currencyCode = currencyCode;
    }

    public void setDateCreated(String dateCreated)
    {
        this.dateCreated = dateCreated;
    }

    public void setInvoiceNumber(String invoiceNumber)
    {
        this.invoiceNumber = invoiceNumber;
    }

    public void setInvoiceType(Integer invoiceType)
    {
        this.invoiceType = invoiceType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public void setPaymentStatus(Integer paymentStatus)
    {
        this.paymentStatus = paymentStatus;
    }

    public void setPaymentStatusText(String paymentStatusText)
    {
        this.paymentStatusText = paymentStatusText;
    }

    public void setQuestion(InvoiceItem question)
    {
        this.question = question;
    }

    public void setTaxAmount(Double taxAmount)
    {
        this.taxAmount = taxAmount;
    }

    public void setTaxRate(Double taxRate)
    {
        this.taxRate = taxRate;
    }

    public void setTotalAmount(Double totalAmount)
    {
        this.totalAmount = totalAmount;
    }
}
