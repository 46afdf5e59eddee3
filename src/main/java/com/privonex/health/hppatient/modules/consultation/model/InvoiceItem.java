/*
 * Holds one invoice line, with a title, content text, a creation date string and three nullable
 * amounts, for JSON read and write through Jackson; members only get and set their own fields.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class InvoiceItem extends  BaseModel
{
    private String title;
    private String content;
    private String dateCreated;
    /**
     * charge, tax and totalAmount are stored independently, and totalAmount is not computed from
     * charge plus tax, so a charge of 10.0 and tax of 1.5 may sit beside whatever total the source
     * sent.
     */
    private Double charge;
    private Double tax;
    private Double totalAmount;

    public Double getCharge()
    {
        return charge;
    }

    public String getContent()
    {
        return content;
    }

    public String getDateCreated()
    {
        return dateCreated;
    }

    public Double getTax()
    {
        return tax;
    }

    public String getTitle()
    {
        return title;
    }

    public Double getTotalAmount()
    {
        return totalAmount;
    }

    public void setCharge(Double charge)
    {
        this.charge = charge;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setDateCreated(String dateCreated)
    {
        this.dateCreated = dateCreated;
    }

    public void setTax(Double tax)
    {
        this.tax = tax;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setTotalAmount(Double totalAmount)
    {
        this.totalAmount = totalAmount;
    }
}
