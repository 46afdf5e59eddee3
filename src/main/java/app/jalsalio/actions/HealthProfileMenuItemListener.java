/*
 * Routes a tap in the health profile grid to the screen for that kind of record. The tapped
 * position indexes the activity's models list, and that model's item id, not the position, chooses
 * the target. Reordering the grid therefore keeps each item's destination as long as its id stays
 * the same. Ids 1 to 11 each open one screen; any other id opens nothing.
 */
package app.jalsalio.actions;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.privonex.health.hppatient.modules.consultation.ui.ConsultationLogListActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.MyHealthProfileMain;
import com.privonex.health.hppatient.modules.jalsalio.activitys.allergies.AllergiesMainListActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.emergency_contact.EmergencyContactMainListActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.health_condition.HealthConditionMainListActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.hospitalization.HospitalizationListActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports.MedicalReportsMainListActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.MedicationMainListActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.review_notes.ReviewNotesMainListActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.surgeries_procedures.SurgeriesProceduresMainListActivity;
import com.privonex.health.hppatient.modules.jalsalio.activitys.vaccination.VaccinationMainListActivity;
import com.privonex.health.hppatient.modules.prescriptions.ui.PrescriptionsMainListActivity;

/**
 * Click listener for the health profile menu grid.
 *
 * <p>Opens the screen that belongs to the selected item's id;
 * unknown ids do nothing.
 */
public class HealthProfileMenuItemListener implements AdapterView.OnItemClickListener {

    /**
     * Supplies both the models list read on each tap and the context used to build and start the
     * intent.
     */
    public final MyHealthProfileMain activity;

    public HealthProfileMenuItemListener(MyHealthProfileMain activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent destination;
        // The position must be a valid index into models, so the grid items and models must line
        // up one to one. For example, a tap at position 0 whose model has item id 6 opens the
        // consultation log.
        switch (activity.models.get(position).getItemId()) {
            case 1: destination = new Intent(activity, HealthConditionMainListActivity.class); break;
            case 2: destination = new Intent(activity, MedicationMainListActivity.class); break;
            case 3: destination = new Intent(activity, AllergiesMainListActivity.class); break;
            case 4: destination = new Intent(activity, MedicalReportsMainListActivity.class); break;
            case 5: destination = new Intent(activity, HospitalizationListActivity.class); break;
            case 6: destination = new Intent(activity, ConsultationLogListActivity.class); break;
            case 7: destination = new Intent(activity, SurgeriesProceduresMainListActivity.class); break;
            case 8: destination = new Intent(activity, EmergencyContactMainListActivity.class); break;
            case 9: destination = new Intent(activity, VaccinationMainListActivity.class); break;
            case 10: destination = new Intent(activity, ReviewNotesMainListActivity.class); break;
            case 11: destination = new Intent(activity, PrescriptionsMainListActivity.class); break;
            // Returning here ensures destination is assigned on every path that reaches
            // startActivity.
            default: return;
        }
        // Started plainly, not for result, so this screen receives nothing back when the target
        // closes.
        activity.startActivity(destination);
    }
}
