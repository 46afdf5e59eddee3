/*
 * Toolbar listener for the hospitalization detail screen. Back finishes the activity, and search
 * submit is ignored. The menu item opens the add-hospitalization screen with the fragment's
 * current hospitalization as the HOSPITALIZATION extra. The menu button shows a delete
 * confirmation keyed by the hospitalization id.
 */
package app.hospitalization.callback;

import android.content.Intent;

import app.toolbar.ToolbarController;

import appointment.action.AppointmentActions;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.hospitalization.AddHospitalizationActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.hospitalization.HospitalizationDetailActivity;

import phr.view.hospitalization.HospitalizationDetailFragment;

public class HospitalizationDetailCallback implements ToolbarController.ToolbarListener {

    public final HospitalizationDetailActivity activity;

    public HospitalizationDetailCallback(HospitalizationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onSearchSubmit(String query) {

    }

    @Override
    public void onMenuItemClick() {
        HospitalizationDetailFragment fragment = activity.fragment;
        Intent intent = new Intent(fragment.getActivity(), AddHospitalizationActivity.class);
        intent.putExtra("HOSPITALIZATION", fragment.hospitalization);
        // Starting from the fragment means the fragment's onActivityResult receives request code
        // 1109. No launch options bundle is passed.
        fragment.startActivityForResult(intent, 1109, null);
    }

    @Override
    public void onMenuClick() {
        // The dialog is hosted by the activity's own activity field. The id comes from the
        // activity's hospitalization, not from the fragment's copy that the edit path sends.
        AppointmentActions.showConfirmDialog(activity.activity, activity.activity.getResources().getString(R.string.are_you_sure_you_want_to_delete_the_hospilization), activity.hospitalization.getHospitalizationId());
    }
}
