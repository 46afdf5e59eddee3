package com.privonex.health.hppatient.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

/**
 * Unknown JSON keys are ignored on read; null or empty fields are omitted on write.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Contact extends BaseModel {

    private String title;
    /**
     * Boxed Integer, so a missing value stays null instead of 0 and is left out when written.
     */
    private Integer numberType;
    private String numberTypeName;
    /**
     * Calling code is kept apart from phoneNumber; callers join them if a full number is needed.
     */
    private String phoneCallingCode;
    private String phoneNumber;

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The numberType
     */
    public Integer getNumberType() {
        return numberType;
    }

    /**
     * @param numberType The numberType
     */
    public void setNumberType(Integer numberType) {
        this.numberType = numberType;
    }

    /**
     * @return The numberTypeName
     */
    public String getNumberTypeName() {
        return numberTypeName;
    }

    /**
     * @param numberTypeName The numberTypeName
     */
    public void setNumberTypeName(String numberTypeName) {
        this.numberTypeName = numberTypeName;
    }

    /**
     * @return The phoneCallingCode
     */
    public String getPhoneCallingCode() {
        return phoneCallingCode;
    }

    /**
     * @param phoneCallingCode The phoneCallingCode
     */
    public void setPhoneCallingCode(String phoneCallingCode) {
        this.phoneCallingCode = phoneCallingCode;
    }

    /**
     * @return The phoneNumber
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * @param phoneNumber The phoneNumber
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

}
