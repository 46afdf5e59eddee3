/*
 * Describes one line of a prescription: the MedicationModel it refers to, plus dosage, quantity
 * and start and end dates, all kept as unparsed strings. Jackson fills it through the no-argument
 * constructor and the setters. Its id accessors override BaseModel's and use a local field.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class PrescriptionItems extends BaseModel{
        private MedicationModel medication;
        private String id;
        private String startDate;
private String dosage;
private String quantity;
private String endDate;
/**
 * The explicit no-argument constructor lets Jackson create an empty instance before it calls the
 * setters.
 */
public PrescriptionItems(){
        }

public MedicationModel getMedication ()
        {
        return medication;
        }

public void setMedication (MedicationModel medication)
        {
        this.medication = medication;
        }

@Override
public   String getId ()
        {
        return id;
        }

@Override
public void setId (String id)
        {
        this.id = id;
        }

public String getStartDate ()
        {
        return startDate;
        }

public void setStartDate (String startDate)
        {
        this.startDate = startDate;
        }

public String getDosage ()
        {
        return dosage;
        }

public void setDosage (String dosage)
        {
        this.dosage = dosage;
        }

public String getQuantity ()
        {
        return quantity;
        }

public void setQuantity (String quantity)
        {
        this.quantity = quantity;
        }

public String getEndDate ()
        {
        return endDate;
        }

public void setEndDate (String endDate)
        {
        this.endDate = endDate;
        }

/**
 * The medication is rendered through MedicationModel.toString, so a null medication prints as
 * "null" and a named one prints its name and strength label.
 */
@Override
public String toString(){
        return "ClassPojo [medication = "+medication+", id = "+id+", startDate = "+startDate+", dosage = "+dosage+", quantity = "+quantity+", endDate = "+endDate+"]";
        }
}
