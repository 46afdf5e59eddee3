/*
 * Holds the message, error text and error code from a change-email reply, mapped by Jackson, which
 * ignores unknown keys and drops null or empty strings when writing.
 */
package com.privonex.health.hppatient.modules.settings.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseResponseModel;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChangeEmailWithPasswordResponse extends BaseResponseModel {

    private String msg;
    /**
     * err and errCode are set independently, and no accessor checks them, so either may be null
     * when the reply leaves it out.
     */
    private String err;


    private String errCode;


    public String getErr ()
    {
        return err;
    }

    public String getErrCode ()
    {
        return errCode;
    }

    public String getMsg ()
    {
        return msg;
    }

    public void setErr (String err)
    {
        this.err = err;
    }

    public void setErrCode (String errCode)
    {
        this.errCode = errCode;
    }

    public void setMsg (String msg)
    {
        this.msg = msg;
    }

}
