/*
 * Click listener on the hospitalization list that opens the add-hospitalization screen. It
 * launches it through the list's fragment, so the result comes back to that fragment under request
 * code 1112.
 */
package app.hospitalization.callback;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.privonex.health.hppatient.modules.jalsalio.activitys.hospitalization.AddHospitalizationActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.hospitalization.HospitalizationListActivity;

public class AddHospitalizationClickListener implements View.OnClickListener {

    public final HospitalizationListActivity activity;

    public AddHospitalizationClickListener(HospitalizationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Fragment frag = activity.fragment;
        // While no fragment is attached, a click has no effect.
        if (frag != null) {
            Intent intent = new Intent(frag.getActivity(), AddHospitalizationActivity.class);
            frag.startActivityForResult(intent, 1112, null);
        }
    }
}
