/*
 * Opens the add-vaccination screen for a new entry when clicked.
 */
package app.jalsalio.vaccination.ui;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.vaccination.AddVaccinationActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.vaccination.VaccinationMainListActivity;

public class VaccinationListAddClickListener implements View.OnClickListener {
    public final VaccinationMainListActivity activity;

    public VaccinationListAddClickListener(VaccinationMainListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No extras are attached, so VaccinationSaveResponseListener returns an empty result
        // instead of a model. The request code is the same editRequestCode used for editing.
        Intent intent = new Intent(activity, AddVaccinationActivity.class);
        activity.startActivityForResult(intent, activity.editRequestCode);
    }
}
