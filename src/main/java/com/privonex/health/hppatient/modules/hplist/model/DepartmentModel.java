package com.privonex.health.hppatient.modules.hplist.model;

import com.privonex.health.hppatient.controller.BaseModel;

import java.io.Serializable;

/**
 * A department of the organization, as listed in its metadata: uuid and name.
 */
public class DepartmentModel extends BaseModel implements Serializable {
    /**
     * Public fields with accessors too, so a write through either path is seen by the other.
     */
    public String uuid;
    public String name;

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
