/*
 * Holds one medical report as a plain record with eight string fields, an int id and a delete
 * flag. The string fields cover the test, its date, centre and results, the prescriber, notes and
 * attached files. Every field is public and also has a matching getter and setter, so reads and
 * writes through either path see the same value. Nothing is parsed or validated.
 */
package com.privonex.health.hppatient.modules.jalsalio.models.medical_reports;

import com.privonex.health.hppatient.controller.BaseModel;

public class MedicalReportsMainListModel extends BaseModel {

    /**
     * Every string field starts as the empty string, so a getter returns "" rather than null until
     * a setter runs. A setter given null stores null.
     */
    public String text = "";

    public String testTakenDate = "";
    public String name = "";
    public String notes = "";
    public String attachments = "";
    public String testCentre = "";
    public String testResults = "";
    public String prescribedBy = "";
    public String dicomImageFiles = "";

    /**
     * Being an int, this reads 0 on a record whose id was never set.
     */
    public int resorceId;
    /**
     * Reads false until setCanDelete(true) is called.
     */
    public boolean canDelete;

    public String getAttachments() {
        return attachments;
    }

    public String getDicomImageFiles() {
        return dicomImageFiles;
    }

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    public String getPrescribedBy() {
        return prescribedBy;
    }

    public int getResorceId() {
        return resorceId;
    }

    public String getTestCentre() {
        return testCentre;
    }

    public String getTestResults() {
        return testResults;
    }

    public String getTestTakenDate() {
        return testTakenDate;
    }

    public String getText() {
        return text;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setDicomImageFiles(String dicomImageFiles) {
        this.dicomImageFiles = dicomImageFiles;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPrescribedBy(String prescribedBy) {
        this.prescribedBy = prescribedBy;
    }

    public void setResorceId(int resorceId) {
        this.resorceId = resorceId;
    }

    public void setTestCentre(String testCentre) {
        this.testCentre = testCentre;
    }

    public void setTestResults(String testResults) {
        this.testResults = testResults;
    }

    public void setTestTakenDate(String testTakenDate) {
        this.testTakenDate = testTakenDate;
    }

    public void setText(String text) {
        this.text = text;
    }
}
