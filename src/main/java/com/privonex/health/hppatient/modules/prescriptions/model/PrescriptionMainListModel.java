/*
 * Holds one prescription for the list screen: doctor details, date and time, a PDF link, a summary
 * of medicine names and its medicine items. The list activity builds it from the JSON response,
 * and it reaches the detail screen as the "MODEL" extra read back with getSerializable.
 */
package com.privonex.health.hppatient.modules.prescriptions.model;

import com.privonex.health.hppatient.controller.BaseModel;

import java.util.ArrayList;

public class PrescriptionMainListModel extends BaseModel {
    /**
     * Date and time are separate strings; the detail screen prints them joined by one space.
     */
    private String prescriptionDate, prescriptionTime;

    private String doctorName;
    private String doctorProfile;
    private String digitalSignature;
    /**
     * Comma-separated medicine names, such as "A, B" for two items; left null when the
     * prescription has no items.
     */
    private String fullMedcine;
    private String pdflink;

    public ArrayList<PrescriptionItemsModel> getPrescriptionItemsModel() {
        return prescriptionItemsModel;
    }

    public void setPrescriptionItemsModel(ArrayList<PrescriptionItemsModel> prescriptionItemsModel) {
        this.prescriptionItemsModel = prescriptionItemsModel;
    }

    /**
     * Set only while items are parsed, so a prescription with no items leaves this null; the
     * detail screen checks for that before copying.
     */
    public ArrayList<PrescriptionItemsModel> prescriptionItemsModel;


    public String getDigitalSignature() {
        return digitalSignature;
    }

    public void setDigitalSignature(String digitalSignature) {
        this.digitalSignature = digitalSignature;
    }

    public void setFullMedcine(String fullMedcine) {
        this.fullMedcine = fullMedcine;
    }

    public String getFullMedcine() {
        return fullMedcine;
    }
    public String getPrescriptionTime() {
        return prescriptionTime;
    }

    public void setPrescriptionTime(String prescriptionTime) {
        this.prescriptionTime = prescriptionTime;
    }

    public String getPdflink() {
        return pdflink;
    }

    public void setPdflink(String pdflink) {
        this.pdflink = pdflink;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorProfile() {
        return doctorProfile;
    }

    public void setDoctorProfile(String doctorProfile) {
        this.doctorProfile = doctorProfile;
    }

    public void setPrescriptionDate(String prescriptionDate) {
        this.prescriptionDate = prescriptionDate;
    }

    public String getPrescriptionDate() {
        return prescriptionDate;
    }
}
