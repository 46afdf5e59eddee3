/*
 * A serializable data holder for one training record: a college, a qualification and a year, each
 * a public String with a getter and setter that store the reference without validation.
 */
package com.privonex.health.hppatient.modules.hplist.model;

import com.privonex.health.hppatient.controller.BaseModel;

import java.io.Serializable;

public class AdditionalTrainingModel extends BaseModel implements Serializable {
    public String college;
    public String qualification;
    /**
     * A String like the other fields; no parsing happens here.
     */
    public String yearOfGraduation;

    public String getCollege() {
        return this.college;
    }

    public String getQualification() {
        return this.qualification;
    }

    public String getYearOfGraduation() {
        return this.yearOfGraduation;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public void setYearOfGraduation(String yearOfGraduation) {
        this.yearOfGraduation = yearOfGraduation;
    }
}
