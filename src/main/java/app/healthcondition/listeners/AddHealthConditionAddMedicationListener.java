package app.healthcondition.listeners;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition.AddHealthCondition;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationSingleNew;

/**
 * Launches the single-medication add screen and returns its result to the activity.
 *
 * activity: the host AddHealthCondition activity used as the start context and (via its
 * requestCode field) the result-target for startActivityForResult.
 */
public class AddHealthConditionAddMedicationListener implements View.OnClickListener {
    public final AddHealthCondition activity;

    public AddHealthConditionAddMedicationListener(AddHealthCondition activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The chosen medication comes back through the activity's onActivityResult, keyed by the
        // activity's requestCode.
        Intent medsIntent = new Intent(this.activity, AddMedicationSingleNew.class);
        // Uses the activity's requestCode field, so the result handler must check that same value.
        activity.startActivityForResult(medsIntent, this.activity.requestCode);
    }
}
