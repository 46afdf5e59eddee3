/*
 * Carries a status string and a list of package subscription models, filled from JSON by Jackson,
 * which skips unknown keys and, when writing, leaves out null or empty values.
 */
package com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageSubscriptionModel;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PackagesInfoForUser extends BaseModel {
    private String status;

    /**
     * Starts as null, not as an empty list, so getCcPackageSubscriptionList returns null when the
     * JSON had no list, and callers must check for that.
     */
    private List<CCPackageSubscriptionModel> ccPackageSubscriptionList = null;

    public List<CCPackageSubscriptionModel> getCcPackageSubscriptionList() {
        return ccPackageSubscriptionList;
    }

    public String getStatus() {
        return status;
    }

    public void setCcPackageSubscriptionList(List<CCPackageSubscriptionModel> ccPackageSubscriptionList) {
        this.ccPackageSubscriptionList = ccPackageSubscriptionList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Each subscription is printed through its own toString, so how much detail shows depends
        // on CCPackageSubscriptionModel.
        return "ClassPojo [status = " + status + ", ccPackageSubscriptionList = " + ccPackageSubscriptionList + "]";
    }
}
