package com.privonex.health.hppatient.modules.zenterex.model;

import java.io.Serializable;

/**
 * A serializable set of person fields, all held as strings as received. Nothing here parses or
 * checks them.
 */
public class ZalveTixModel implements Serializable {

    /**
     * Age and DOB are stored separately, and nothing keeps them consistent.
     */
    private String age;
    /**
     * The field and its accessors keep the upper-case name DOB.
     */
    private String DOB;
    /**
     * First, last and patient name are separate strings. None is built from the others here.
     */
    private String firstName;
    private String gender;
    private String id;
    private String image;
    private String lastName;
    private String note;
    /**
     * The patient id and related patient id are both kept, with relationName naming the link
     * between them.
     */
    private String patientId;
    private String patientName;
    private String relatedPatientId;
    private String relationName;
    private String status;
    /**
     * A plain string like the rest, null until set.
     */
    private String token;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getRelatedPatientId() {
        return relatedPatientId;
    }

    public void setRelatedPatientId(String relatedPatientId) {
        this.relatedPatientId = relatedPatientId;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
