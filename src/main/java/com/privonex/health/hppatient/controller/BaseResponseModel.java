package com.privonex.health.hppatient.controller;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * Unknown JSON fields are ignored on reading, and empty values are left out on writing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class BaseResponseModel implements Serializable {


    private boolean status;

    /**
     * Gets Status
     *
     * @return {@link Boolean} represent of Status
     */
    public Boolean getStatus() {
        return status;
    }

    /**
     * Setter method of Status parameter
     *
     * @param status given value of Status represent as {@link Boolean}
     */
    public void setStatus(Boolean status) {
        // A null argument throws on unboxing because the field is a primitive boolean.
        this.status = status;
    }


}
