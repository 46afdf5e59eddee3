/*
 * Opens the add-surgery screen for a new entry when clicked.
 */
package app.jalsalio.surgery.ui;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.surgeries_procedures.AddSurgeriesProcedures;
import com.privonex.health.hppatient.modules.jalsalio.activitys.surgeries_procedures.SurgeriesProceduresMainListActivity;

public class SurgeryListAddClickListener implements View.OnClickListener {
    public final SurgeriesProceduresMainListActivity activity;

    public SurgeryListAddClickListener(SurgeriesProceduresMainListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No extras are attached, so SurgerySaveResponseListener returns an empty result instead
        // of a model. The same editRequestCode is used as for editing, so results from both paths
        // arrive under one request code.
        Intent intent = new Intent(activity, AddSurgeriesProcedures.class);
        activity.startActivityForResult(intent, activity.editRequestCode);
    }
}
