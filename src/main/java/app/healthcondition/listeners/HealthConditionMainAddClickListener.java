package app.healthcondition.listeners;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition.AddHealthCondition;
import com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition.HealthConditionMainListActivity;

/**
 * Opens the add-health-condition screen when the add button is tapped.
 *
 * activity: the host HealthConditionMainListActivity used to start the add flow.
 */
public class HealthConditionMainAddClickListener implements View.OnClickListener {
    public final HealthConditionMainListActivity activity;

    public HealthConditionMainAddClickListener(HealthConditionMainListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No extras are attached, so the add screen starts in add mode; its result returns under
        // addRequestCode.
        Intent addIntent = new Intent(this.activity, AddHealthCondition.class);
        this.activity.startActivityForResult(addIntent, this.activity.addRequestCode);
    }
}
