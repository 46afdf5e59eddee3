package app.medication.listener;

import com.privonex.health.hppatient.customview.materialdropdown.MaterialSpinner;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.MedicationMainListActivity;

/**
 * Item selection listener for the main list spinner: the chosen status becomes the list's filter.
 */
public class MedicationSpinnerListener implements MaterialSpinner.OnItemSelectedListener {
    public final MedicationMainListActivity activity;

    public MedicationSpinnerListener(MedicationMainListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        activity.statusFilter = (String) item;
        activity.filterMedications(activity.statusFilter, activity.searchText);
    }
}
