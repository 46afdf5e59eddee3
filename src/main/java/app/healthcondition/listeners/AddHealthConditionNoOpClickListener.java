/*
 * Ignores every click; the constructor accepts the host activity but keeps no reference, so
 * attaching it has no side effects.
 */
package app.healthcondition.listeners;

import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition.AddHealthCondition;

/**
 * No-op click listener.
 *
 * activity: unused.
 */
public class AddHealthConditionNoOpClickListener implements View.OnClickListener {
    public AddHealthConditionNoOpClickListener(AddHealthCondition activity) {}

    @Override
    public void onClick(View v) {}
}
