/*
 * Click listener for the add button on the medication list screen. It records an analytics event,
 * then starts the single add-medication screen for a result under the list screen's add request
 * code.
 */
package app.medication.listener;

import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsEvent;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationSingleNew;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.MedicationMainListActivity;

public class MedicationAddClickListener implements View.OnClickListener {

    public final MedicationMainListActivity activity;

    public MedicationAddClickListener(MedicationMainListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.track(AnalyticsEvent.EVENT_ADD_MEDICATION_CLICKED);
        // No extras are attached, so the screen opens without a MODEL extra.
        Intent addIntent = new Intent(activity, AddMedicationSingleNew.class);
        activity.startActivityForResult(addIntent, activity.addRequestCode);
    }
}
