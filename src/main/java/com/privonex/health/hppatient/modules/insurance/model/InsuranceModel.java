/*
 * Holds an insurance policy and provider pair plus a flag saying whether the entry can be deleted,
 * on top of BaseModel.
 */
package com.privonex.health.hppatient.modules.insurance.model;

import com.privonex.health.hppatient.controller.BaseModel;

public class InsuranceModel extends BaseModel {

    public String policy;
    public String provider;
    public Boolean canDelete;

    public String getPolicy() {
        return policy;
    }

    public String getProvider() {
        return provider;
    }

    /**
     * canDelete is a boxed Boolean, so this throws NullPointerException until setCanDelete or a
     * direct assignment gives it a value.
     */
    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
