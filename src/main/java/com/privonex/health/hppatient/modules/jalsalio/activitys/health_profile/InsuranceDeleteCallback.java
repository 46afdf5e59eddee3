package com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile;

import android.widget.Toast;

import app.ui.handlers.AppUtils;

import c.h.a.a.l.o.delete.InsuranceDeleteHelper;

import com.asterdmhealthcare.astereconsult.R;

/**
 * Removes the deleted insurance from the page after the server confirms the delete. A failure
 * changes nothing.
 */
public class InsuranceDeleteCallback implements InsuranceDeleteHelper.DeleteCallback
{
    public final InsuranceDeleteClickListener clickListener;

    public InsuranceDeleteCallback(InsuranceDeleteClickListener paramInsuranceDeleteClickListener)
    {
        this.clickListener = paramInsuranceDeleteClickListener;
    }

    @Override
    public void onFailure(String paramString)
    {
    }

    @Override
    public void onSuccess(String paramString)
    {
        try
        {
            // The list entry and the row view are removed at the same index to keep them aligned.
            // Positions after it shift, so the list is loaded again to give the rows' listeners
            // their new indexes.
            this.clickListener.handler.page.insurances.remove(this.clickListener.index);
            this.clickListener.handler.page.insuranceListLayout.removeViewAt(this.clickListener.index);
            this.clickListener.handler.page.loadInsurances();
        }
        catch (Exception localException)
        {
            AppUtils.showCustomToast(clickListener.handler.page, clickListener.handler.page.getResources().getString(R.string.add_sensor_start_collecting_data_failed_info_toast), Toast.LENGTH_SHORT);
        }
    }
}
