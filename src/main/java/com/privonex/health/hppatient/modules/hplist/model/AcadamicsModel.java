/*
 * A serializable data holder for one academic record: three public String fields and one private
 * String, each read and written through plain getters and setters that store and return the value
 * as given, null or empty included.
 */
package com.privonex.health.hppatient.modules.hplist.model;

import com.privonex.health.hppatient.controller.BaseModel;

import java.io.Serializable;

public class AcadamicsModel extends BaseModel implements Serializable {
    /**
     * Unlike the other three fields, this one is private and is reachable only through its getter
     * and setter.
     */
    private String acadamics;
    public String qualification;
    public String specializationName;
    public String yearOfGraduation;

    public String getAcadamics() {
        return acadamics;
    }

    public String getQualification() {
        return qualification;
    }

    public String getSpecializationName() {
        return specializationName;
    }

    public String getYearOfGraduation() {
        return yearOfGraduation;
    }

    public void setAcadamics(String acadamics) {
        this.acadamics = acadamics;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public void setSpecializationName(String specializationName) {
        this.specializationName = specializationName;
    }

    public void setYearOfGraduation(String yearOfGraduation) {
        this.yearOfGraduation = yearOfGraduation;
    }
}
