package com.privonex.health.hppatient.home.login_flow.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import com.privonex.health.hppatient.home.models.signup_models.User;

import java.io.Serializable;
import java.util.List;

/**
 * The login reply as parsed from JSON: status and error text, whether the login was made with an
 * email, the accounts found for it, and on a successful sign-in the auth token, the signed-in user
 * and the organization. Passed between the login screens as the "USERAUTH" extra.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PatientLogin implements Serializable {

    /**
     * getStatus and the other get-prefixed boolean getters map to JSON keys without the "get",
     * such as "status" and "loginUsingEmail".
     */
    private boolean status;
    private String err;
    private boolean loginUsingEmail;
    /**
     * A field missing from the reply stays null, and a missing boolean stays false.
     */
    private List<User> users;
    private String authToken;
    private String orgUuid;
    /**
     * This maps the nested "userAuth" object, whose "user" holds the signed-in account.
     */
    private UserAuth userAuth;
    /**
     * Because PatientLogin is passed as an Intent extra, User, Organization and UserAuth must all
     * stay Serializable.
     */
    private Organization organization;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public boolean getLoginUsingEmail() {
        return loginUsingEmail;
    }

    public void setLoginUsingEmail(boolean loginUsingEmail) {
        this.loginUsingEmail = loginUsingEmail;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getOrgUuid() {
        return orgUuid;
    }

    public void setOrgUuid(String orgUuid) {
        this.orgUuid = orgUuid;
    }

    public UserAuth getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(UserAuth userAuth) {
        this.userAuth = userAuth;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    /**
     * The signed-in user of a successful login.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UserAuth implements Serializable {

        /**
         * UserAuth is static, so Jackson and Java serialization can create it without an enclosing
         * PatientLogin. user stays null when the reply has no userAuth.user.
         */
        private User user;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }
}
