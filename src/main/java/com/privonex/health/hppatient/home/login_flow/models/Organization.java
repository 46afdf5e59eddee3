package com.privonex.health.hppatient.home.login_flow.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Unknown JSON fields are ignored instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Organization implements Serializable {

    private String id;
    private String name;
    private String logo;
    private String terms;
    /**
     * This is kept as the int the JSON sends; it is not a boolean.
     */
    private int hasAdherence;
    /**
     * The last three fields have getters only. Jackson still fills them from JSON through the
     * private fields, because a visible getter lets it use the field to set the value.
     */
    private String apiUrl;
    private String ccapiUrl;
    private String operationUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public int getHasAdherence() {
        return hasAdherence;
    }

    public void setHasAdherence(int hasAdherence) {
        this.hasAdherence = hasAdherence;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getCcapiUrl() {
        return ccapiUrl;
    }

    public String getOperationUrl() {
        return operationUrl;
    }
}
