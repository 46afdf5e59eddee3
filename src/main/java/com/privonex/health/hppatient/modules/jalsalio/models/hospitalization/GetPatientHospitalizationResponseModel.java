/*
 * Wraps a list of hospitalization records on top of BaseResponseModel. Unknown JSON properties are
 * ignored when reading, and a null or empty list is dropped when writing.
 */
package com.privonex.health.hppatient.modules.jalsalio.models.hospitalization;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseResponseModel;

import java.util.List;

/**
 * POJO class holding a list of hospitalization records.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class GetPatientHospitalizationResponseModel extends BaseResponseModel {
    /**
     * Null rather than an empty list when never set, so iterate over it only after a null check.
     */
    private List<HospitalizationModel> hospitalization;

    public List<HospitalizationModel> getHospitalization() {
        return hospitalization;
    }

    public void setHospitalization(List<HospitalizationModel> hospitalization) {
        this.hospitalization = hospitalization;
    }
}
