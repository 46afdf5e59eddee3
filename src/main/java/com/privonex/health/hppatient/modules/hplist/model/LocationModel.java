/*
 * A serializable row model that HpFilterActivity fills from filter JSON and that HPLocationList
 * receives as a list in an Intent extra. The id it is matched by is not declared here, so setId
 * and getId come from BaseModel. All fields are public and are also exposed through plain
 * accessors with no checks.
 */
package com.privonex.health.hppatient.modules.hplist.model;

import com.privonex.health.hppatient.controller.BaseModel;

import java.io.Serializable;

public class LocationModel extends BaseModel implements Serializable {
    public String address;
    /**
     * The synthetic all-services row built by HpFilterActivity uses -1 here; other rows hold the
     * branch id from the JSON.
     */
    public String branchId;
    public String emails;
    /**
     * Compared against the selected service id, such as VIDEO_CONSULTATION or
     * PHYSICAL_CONSULTATION, when the filter builds its offering options.
     */
    public String offeringsType;
    public Boolean time;
    public String timingSlot;
    public String url;
    public String vpname;
    public String website;

    public String getAddress() {
        return this.address;
    }

    public String getBranchId() {
        return this.branchId;
    }

    public String getEmails() {
        return this.emails;
    }

    public String getOfferingsType() {
        return this.offeringsType;
    }

    public Boolean getTime() {
        return this.time;
    }

    public String getTimingSlot() {
        return this.timingSlot;
    }

    public String getUrl() {
        return this.url;
    }

    public String getVpname() {
        return this.vpname;
    }

    public String getWebsite() {
        return this.website;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setEmails(String emails) {
        this.emails = emails;
    }

    public void setOfferingsType(String offeringsType) {
        this.offeringsType = offeringsType;
    }

    public void setTime(Boolean time) {
        this.time = time;
    }

    public void setTimingSlot(String timingSlot) {
        this.timingSlot = timingSlot;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVpname(String vpname) {
        this.vpname = vpname;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
