package com.privonex.health.hppatient.home.models.signup_models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import com.privonex.health.hppatient.home.login_flow.models.Organization;

import java.io.Serializable;

/**
 * A user account as parsed from the login replies: ids, the name, how it signs in (username or
 * phone), whether it has been claimed and verified, and the organization it belongs to. Passed
 * between the login screens as the "USER" extra.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements Serializable {

    /**
     * id, uuid and nodeId are separate values, each read from its own JSON key.
     */
    private String id;
    private String uuid;
    private String nodeId;
    private String fullName;
    private String username;
    private String phone;
    private String smsPhone;
    /**
     * 0 until the account has a password of its own.
     */
    private int userAccountClaimed;
    /**
     * A verification flag missing from the reply reads as false.
     */
    private boolean emailVerified;
    private boolean phoneVerified;
    /**
     * Organization has to stay Serializable, because a User is passed as the "USER" extra.
     */
    private Organization organization;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSmsPhone() {
        return smsPhone;
    }

    public void setSmsPhone(String smsPhone) {
        this.smsPhone = smsPhone;
    }

    public int getUserAccountClaimed() {
        return userAccountClaimed;
    }

    public void setUserAccountClaimed(int userAccountClaimed) {
        this.userAccountClaimed = userAccountClaimed;
    }

    public boolean getEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public boolean getPhoneVerified() {
        return phoneVerified;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }
}
