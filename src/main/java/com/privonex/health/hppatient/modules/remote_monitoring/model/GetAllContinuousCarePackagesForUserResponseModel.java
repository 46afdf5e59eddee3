/*
 * Wraps the response that lists a user's continuous care package subscriptions. Jackson skips
 * unknown properties when reading it and leaves out null or empty values when writing it.
 */
package com.privonex.health.hppatient.modules.remote_monitoring.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseResponseModel;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class GetAllContinuousCarePackagesForUserResponseModel extends BaseResponseModel {

    /**
     * Null when the response omits the list. Each entry reaches its package through
     * getContinuousCarePackage.
     */
    private List<CCPackageSubscriptionModel> ccPackageSubscriptionList;

    public List<CCPackageSubscriptionModel> getCcPackageSubscriptionList() {
        return ccPackageSubscriptionList;
    }

    public void setCcPackageSubscriptionList(List<CCPackageSubscriptionModel> ccPackageSubscriptionList) {
        this.ccPackageSubscriptionList = ccPackageSubscriptionList;
    }
}
