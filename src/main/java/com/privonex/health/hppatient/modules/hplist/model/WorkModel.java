/*
 * A serializable data holder for one work-history entry: nine public fields, all Strings except a
 * Boolean flag, each with a getter and setter that store and return the value as given. Dates are
 * kept as Strings, so no format or ordering between start and end is enforced.
 */
package com.privonex.health.hppatient.modules.hplist.model;

import com.privonex.health.hppatient.controller.BaseModel;

import java.io.Serializable;

public class WorkModel extends BaseModel implements Serializable {
    /**
     * A boxed Boolean, so it can be null as well as true or false; unboxing a null value from
     * getCurrent into a boolean would throw NullPointerException.
     */
    public Boolean current;
    /**
     * Both endDate and wendDate exist as separate fields; setting one does not change the other.
     */
    public String endDate;
    public String hospitalDetails;
    public String startDate;
    public String waddress;
    public String wdesignation;
    public String wendDate;
    public String whospitalName;
    public String wspeciality;

    public Boolean getCurrent() {
        return this.current;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public String getHospitalDetails() {
        return this.hospitalDetails;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public String getWaddress() {
        return this.waddress;
    }

    public String getWdesignation() {
        return this.wdesignation;
    }

    public String getWendDate() {
        return this.wendDate;
    }

    public String getWhospitalName() {
        return this.whospitalName;
    }

    public String getWspeciality() {
        return this.wspeciality;
    }

    public void setCurrent(Boolean current) {
        this.current = current;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setHospitalDetails(String hospitalDetails) {
        this.hospitalDetails = hospitalDetails;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setWaddress(String waddress) {
        this.waddress = waddress;
    }

    public void setWdesignation(String wdesignation) {
        this.wdesignation = wdesignation;
    }

    public void setWendDate(String wendDate) {
        this.wendDate = wendDate;
    }

    public void setWhospitalName(String whospitalName) {
        this.whospitalName = whospitalName;
    }

    public void setWspeciality(String wspeciality) {
        this.wspeciality = wspeciality;
    }
}
