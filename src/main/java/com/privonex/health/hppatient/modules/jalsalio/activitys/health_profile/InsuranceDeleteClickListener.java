/*
 * Handles a tap on one insurance row's delete icon by sending that row's insurance id to the
 * delete helper, whose callback then removes the row on success.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile;

import android.view.View;

import c.h.a.a.l.o.delete.InsuranceDeleteHelper;

public class InsuranceDeleteClickListener implements View.OnClickListener
{

    public final InsuranceListResponseHandler handler;
    /**
     * Position of this row in page.insurances, fixed when the rows were built.
     */
    public final int index;

    public InsuranceDeleteClickListener(InsuranceListResponseHandler paramInsuranceListResponseHandler, int paramInt)
    {
        this.handler = paramInsuranceListResponseHandler;
        this.index = paramInt;
    }

    @Override
    public void onClick(View paramView)
    {
        InsuranceDeleteHelper insuranceDeleteHelper = new InsuranceDeleteHelper(this.handler.page);
        insuranceDeleteHelper.deleteInsurance(this.handler.page.insurances.get(this.index).getId(), new InsuranceDeleteCallback(this));
    }
}
