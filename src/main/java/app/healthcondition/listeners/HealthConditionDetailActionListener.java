/*
 * Maps the toolbar events of the detail screen to actions. Back returns the current
 * healthCondition to the caller as "MODEL" with RESULT_OK, even when nothing changed, so the
 * caller always receives the latest model. The menu item opens AddHealthCondition with the same
 * model, and the menu button asks for delete confirmation using the condition's id.
 */
package app.healthcondition.listeners;

import android.app.Activity;
import android.content.Intent;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition.AddHealthCondition;
import com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition.HealthConditionDetailViewActivity;

import app.toolbar.ToolbarController;
import appointment.action.AppointmentActions;

/**
 * Handles detail-page toolbar actions: back (returns the model), edit and delete-with-confirm.
 *
 * activity: the host HealthConditionDetailViewActivity providing condition data and dialogs.
 */
public class HealthConditionDetailActionListener implements ToolbarController.ToolbarListener {
    public final HealthConditionDetailViewActivity activity;

    public HealthConditionDetailActionListener(HealthConditionDetailViewActivity activity) {
        this.activity = activity;
    }

    @Override public void onBack() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("MODEL", this.activity.healthCondition);
        this.activity.setResult(Activity.RESULT_OK, returnIntent);
        this.activity.finish();
    }

    @Override public void onSearchSubmit(String query) {}

    @Override public void onMenuItemClick() {
        Intent intent = new Intent(this.activity, AddHealthCondition.class);
        // The "MODEL" extra is what makes AddHealthCondition act as an edit: it shows the name
        // layout and returns the updated model on save.
        intent.putExtra("MODEL", this.activity.healthCondition);
        this.activity.startActivityForResult(intent, this.activity.requestCode);
    }

    @Override public void onMenuClick() {
        HealthConditionDetailViewActivity healthConditionDetailViewActivity = this.activity;
        // healthCondition must be non-null here, because its id goes to the confirm dialog.
        AppointmentActions.showConfirmDialog(healthConditionDetailViewActivity, healthConditionDetailViewActivity.getResources().getString(R.string.are_you_sure_you_want_to_delete_the_health_condtions), this.activity.healthCondition.getId());
    }
}
