/*
 * Handles a long press on a hospitalization row: a deletable record opens a delete dialog for its
 * id with a removal listener that knows the fragment and the row position, and any other case
 * shows a short "cannot delete" toast. The dialog is shown only when the adapter's fragment is the
 * hospitalization list fragment.
 */
package app.jalsalio.hospitalization.adapter;

import android.view.View;
import android.widget.Toast;

import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.jalsalio.models.hospitalization.HospitalizationModel;

import phr.view.delete.DeleteDialog;
import phr.view.hospitalization.HospitalizationListFragment;
import phr.view.hospitalization.HospitalizationRemoveListener;

public class HospitalizationLongClickListener implements View.OnLongClickListener {

    public final HospitalizationAdapter adapter;

    public final HospitalizationModel model;

    public final int position;

    public HospitalizationLongClickListener(final HospitalizationAdapter adapter,
                                            final HospitalizationModel model,
                                            final int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // A null model counts as not deletable and leads to the toast.
        if (model != null && model.getCanDelete()) {
            if (adapter.fragment instanceof HospitalizationListFragment) {
                HospitalizationListFragment fragment = (HospitalizationListFragment) adapter.fragment;
                // The id comes from the fragment's hospitalizations list at this position, not
                // from the captured model, so that list must match the adapter's order; the host
                // activity must be a BaseActivity for the cast.
                new DeleteDialog((BaseActivity) fragment.getActivity())
                        .show(fragment.hospitalizations.get(position).getHospitalizationId(),
                                new HospitalizationRemoveListener(fragment, position));
            }
        }
        else {
            // Reads the fragment's activity and resources, so the fragment must be attached when
            // the long press happens.
            AppUtils.showCustomToast(adapter.fragment.getActivity(),
                    adapter.fragment.getResources().getString(R.string.User_cannot_delete),
                    Toast.LENGTH_SHORT);
        }
        // Consumes the long press in every case, so a normal click is not also delivered.
        return true;
    }
}
