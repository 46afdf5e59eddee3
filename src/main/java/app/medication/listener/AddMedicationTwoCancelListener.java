/*
 * Toolbar listener for the second add-medication screen. Only the back action does anything: it
 * closes the screen with a cancelled result and a slide-out animation. The search and menu
 * callbacks have empty bodies.
 */
package app.medication.listener;

import android.app.Activity;
import android.content.Intent;

import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationActivityTwo;

public class AddMedicationTwoCancelListener implements ToolbarController.ToolbarListener {

    public final AddMedicationActivityTwo activity;

    @Override
    public void onBack() {

        // The result is set before finish() so that the screen which started this one for a result
        // receives the cancellation.
        Intent returnIntent = new Intent();
        activity.setResult(Activity.RESULT_CANCELED,returnIntent);
        activity.finish();
        activity.overridePendingTransition(R.anim.activiyt_right_out, R.anim.activity_left_in);
    }

    @Override
    public void onSearchSubmit(String query) {

    }

    @Override
    public void onMenuItemClick() {
    }

    @Override
    public void onMenuClick() {

    }

    public AddMedicationTwoCancelListener(AddMedicationActivityTwo activity) {

        this.activity = activity;
    }
}
