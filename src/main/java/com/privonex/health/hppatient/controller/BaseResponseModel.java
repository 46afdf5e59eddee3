package com.privonex.health.hppatient.controller;

import c.d.a.a.p;
import c.d.a.a.r;

import java.io.Serializable;

/**
 * Unknown JSON fields are ignored on reading, and empty values are left out on writing.
 */
@p(ignoreUnknown = true)
@r(r.a_2.NON_EMPTY)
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
