/*
 * Gathers the parts of one logged consultation (goals, appointment, encounter summary, billing
 * invoice, comments and prescription) into one object that Jackson reads from and writes to JSON.
 * Each accessor reads or writes one field with no checks or copies, so the list getters return the
 * stored lists themselves.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class LogConsultationSummary extends BaseModel {
    private List<Goals> goals;
    private Appointment appointment;
    /**
     * Typed EncounterSummary but named encounter, so the JSON property is encounter.
     */
    private EncounterSummary encounter;
    private BillingInvoice billingInvoice;
    private List<Comments> comments;
    private Prescription prescription;

    /**
     * Jackson builds instances through this no-argument constructor before calling setters; it has
     * to stay if another constructor is added, because Java then stops generating a default one.
     */
    public LogConsultationSummary() {
    }

    public Appointment getAppointment() {
        return appointment;
    }

    public BillingInvoice getBillingInvoice() {
        return billingInvoice;
    }

    public List<Comments> getComments() {
        return comments;
    }

    public EncounterSummary getEncounter() {
        return encounter;
    }

    public List<Goals> getGoals() {
        return goals;
    }

    public Prescription getPrescription() {
        return prescription;
    }

    public void setAppointment(Appointment appointment) {
        this.appointment = appointment;
    }

    public void setBillingInvoice(BillingInvoice billingInvoice) {
        this.billingInvoice = billingInvoice;
    }

    public void setComments(List<Comments> comments) {
        this.comments = comments;
    }

    public void setEncounter(EncounterSummary encounter) {
        this.encounter = encounter;
    }

    public void setGoals(List<Goals> goals) {
        this.goals = goals;
    }

    public void setPrescription(Prescription prescription) {
        this.prescription = prescription;
    }
}
