package app.medication.listener;

import com.privonex.health.hppatient.customview.materialdropdown.MaterialSpinner;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.MedicationMainListActivity;

/**
 * Item selection listener for the main list spinner; it keeps only the activity.
 */
public class MedicationSpinnerListener implements MaterialSpinner.OnItemSelectedListener {
    public final MedicationMainListActivity activity;

    public MedicationSpinnerListener(MedicationMainListActivity activity) {
        this.activity = activity;
    }
}
