/*
 * Handles a tap on one insurance row's edit icon by opening the page's insurance form, filled with
 * the entry at the stored position.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile;

import android.view.View;
import android.widget.Toast;

import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;

public class InsuranceEditClickListener implements View.OnClickListener
{

    public final InsuranceListResponseHandler handler;
    public final int index;

    public InsuranceEditClickListener(InsuranceListResponseHandler paramInsuranceListResponseHandler, int paramInt)
    {
        this.handler = paramInsuranceListResponseHandler;
        this.index = paramInt;
    }

    @Override
    public void onClick(View paramView)
    {
        // If the stored position is outside page.insurances, get throws and a short error toast is
        // shown instead of the form.
        try
        {
            this.handler.page.showInsuranceForm(this.handler.page.insurances.get(this.index));
        }
        catch (Exception localException)
        {
            AppUtils.showCustomToast(this.handler.page, this.handler.page.getResources().getString(R.string.add_sensor_start_collecting_data_failed_info_toast), Toast.LENGTH_SHORT);
        }
    }
}
