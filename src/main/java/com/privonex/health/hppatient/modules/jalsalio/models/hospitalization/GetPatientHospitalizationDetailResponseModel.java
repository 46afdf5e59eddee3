/*
 * Wraps a single hospitalization record on top of BaseResponseModel. Unknown JSON properties are
 * skipped when reading, and a null hospitalization is left out when writing.
 */
package com.privonex.health.hppatient.modules.jalsalio.models.hospitalization;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseResponseModel;

/**
 * POJO class holding a single hospitalization record.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class GetPatientHospitalizationDetailResponseModel extends BaseResponseModel {
    /**
     * Null until set or read from JSON, so check it before reading its fields.
     */
    private HospitalizationModel hospitalization;

    public HospitalizationModel getHospitalization() {
        return hospitalization;
    }

    public void setHospitalization(HospitalizationModel hospitalization) {
        this.hospitalization = hospitalization;
    }
}
