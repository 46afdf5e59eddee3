/*
 * Opens the hospitalization detail screen for a tapped row, passing the record's id under
 * "HOSPITALIZATION_ID" and the whole model under "HOSPITALIZATION_MODEL". It acts only when the
 * adapter's fragment is the hospitalization list fragment and the model is not null.
 */
package app.jalsalio.hospitalization.adapter;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.hospitalization.HospitalizationDetailActivity;
import com.privonex.health.hppatient.modules.jalsalio.models.hospitalization.HospitalizationModel;

import phr.view.hospitalization.HospitalizationListFragment;

public class HospitalizationClickListener implements View.OnClickListener {

    public final HospitalizationAdapter adapter;

    /**
     * Captured when the row was bound.
     */
    public final HospitalizationModel model;


    public HospitalizationClickListener(final HospitalizationAdapter adapter, final HospitalizationModel model) {
        this.adapter = adapter;
        this.model = model;

    }

    @Override
    public void onClick(View v) {
        if(adapter.fragment instanceof HospitalizationListFragment){
            HospitalizationListFragment fragment = (HospitalizationListFragment) adapter.fragment;
            if (model != null) {
                // requireContext throws if the fragment is not attached to a context.
                Intent intent = new Intent(fragment.requireContext(), HospitalizationDetailActivity.class);
                intent.putExtra("HOSPITALIZATION_ID", model.getHospitalizationId());
                intent.putExtra("HOSPITALIZATION_MODEL", model);
                fragment.startActivity(intent);
            }
        }
    }
}
