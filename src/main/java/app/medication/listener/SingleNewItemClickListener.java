/*
 * Handles a tap on a medicine form in the single-screen form's list. It moves the highlight in
 * FormOfMedicineAdapter to the tapped row and records that form's id and image on the activity. It
 * then reloads the strength units for the new form and empties the strength and quantity fields.
 */
package app.medication.listener;

import android.view.View;
import android.widget.AdapterView;

import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationSingleNew;

import app.phr.medication.form.FormOfMedicineAdapter;

public class SingleNewItemClickListener implements AdapterView.OnItemClickListener {
    public final AddMedicationSingleNew activity;

    public SingleNewItemClickListener(AddMedicationSingleNew activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FormOfMedicineAdapter adapter = activity.formAdapter;
        // The previous row is unmarked through the adapter's stored selectedIndex before the
        // tapped row is marked, so only the tapped row stays marked.
        adapter.medications.get(adapter.selectedIndex).setIsSelected(false);
        adapter.medications.get(position).setIsSelected(true);
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        // position indexes both adapter.medications and activity.formList, so both lists must hold
        // the forms in the same order.
        activity.dosageForm = activity.formList.get(position).getId();
        activity.defaultDosageImage = activity.formList.get(position).getImageResIdInAct();
        activity.loadStrengthUnits(activity.formList.get(position).getId());
        // Emptied so that a strength or quantity entered for the previous form is not kept
        // alongside the new form's units.
        activity.strengthEditText.setText("");
        activity.quantityEditText.setText("");
    }
}
