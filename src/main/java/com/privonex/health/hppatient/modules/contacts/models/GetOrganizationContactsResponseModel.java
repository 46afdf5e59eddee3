/*
 * Carries one OrganizationContact alongside the fields inherited from BaseResponseModel. When
 * Jackson binds it, unknown JSON properties are ignored, and null or empty values are left out on
 * serialization.
 */
package com.privonex.health.hppatient.modules.contacts.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseResponseModel;
import com.privonex.health.hppatient.models.OrganizationContact;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class GetOrganizationContactsResponseModel extends BaseResponseModel {

    /**
     * A single contact object, not a list; it stays null until the setter is called.
     */
    private OrganizationContact organizationContacts;

    public OrganizationContact getOrganizationContacts() {
        return organizationContacts;
    }

    public void setOrganizationContacts(OrganizationContact organizationContacts) {
        this.organizationContacts = organizationContacts;
    }
}
