/*
 * Wraps the response carrying one continuous care package's details, read by Jackson with unknown
 * properties ignored.
 */
package com.privonex.health.hppatient.modules.remote_monitoring.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseResponseModel;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class GetPackageDetailsForUserResponseModel extends BaseResponseModel {
    private CCPackageModel ccPackage;

    public CCPackageModel getCcPackage() {
        return ccPackage;
    }

    /**
     * Takes one package model and stores it as the only package in the response.
     */
    public void setCcPackage(CCPackageModel ccPackageList) {
        this.ccPackage = ccPackageList;
    }
}
