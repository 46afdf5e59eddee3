/*
 * Supplies rows for the main medication ListView, backed by the list passed in and kept by
 * reference. Each row shows the medication name as its title. The subtitle is also the name by
 * default, but is replaced by the dosage form label and a formatted strength when a strength is
 * stored as a two-part "value,unitId" string. The unit label is looked up in the dosage_Strength
 * array, whose entries read "label,unitId". Each row gets a new click listener and long-click
 * listener bound to its index, and they read back this adapter's activity and medications fields.
 */
package medication.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.jalsalio.models.medication.MedicationMainListModel;

import java.util.ArrayList;

public class MedicationMainListAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public Activity activity;

    public ArrayList<MedicationMainListModel> medications;

    /**
     * The ListView argument is not stored.
     */
    public MedicationMainListAdapter(Activity activity, ArrayList<MedicationMainListModel> medications, ListView medicationListView) {
        this.activity = activity;
        this.medications = medications;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return medications.size();
    }

    @Override
    public Object getItem(int index) {
        return medications.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Every item reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call and the recycled view is ignored.
        View v = inflater.inflate(R.layout.adapter_medication_main_list_view, null);

        ImageView image = v.findViewById(R.id.imageViewIcon);
        TextView textView = (MediumTextView) v.findViewById(R.id.textViewTitle);
        TextView textViewDescription = (SmallTextView) v.findViewById(R.id.textViewSubTitle);

        // The name stays as the subtitle when the strength is null, empty, or does not split into
        // exactly two parts.
        textViewDescription.setText(medications.get(index).getName());
        textView.setText(medications.get(index).getName());
        if (medications.get(index).getDosageStrength() != null && medications.get(index).getDosageStrength().length() != 0) {
            // strength is stored as "value,unitId"; the unit label comes from the "label,unitId" resource entries
            String[] dosageQty = medications.get(index).getDosageStrength().split(",");
            String[] dosageStrength = activity.getResources().getStringArray(R.array.dosage_Strength);
            // For example, "500,3" splits into the value "500" and the unit id "3". A string with
            // no comma or with extra commas leaves the name subtitle in place.
            if (dosageQty.length == 2) {
                String dosage = "";
                // A blank value leaves the dosage text empty, so the subtitle becomes just the
                // dosage form label followed by a space.
                if (!dosageQty[0].trim().isEmpty()) {
                    String dropdownValue = "";
                    // Unit ids are compared ignoring case. The loop does not stop at the first
                    // hit, so the last matching entry wins, and no match leaves the label empty.
                    for (int i = 0; i < dosageStrength.length; i++) {
                        if (dosageStrength[i].split(",")[1].equalsIgnoreCase(dosageQty[1])) {
                            dropdownValue = dosageStrength[i].split(",")[0];
                        }
                    }
                    dosage += AppUtils.formatNumberLocalized(activity,dosageQty[0])+" " + dropdownValue;
                }
                textViewDescription.setText(AppUtils.getDosageTypeLabel(activity, medications.get(index).getDosageFormName()) + " " + dosage);
            }
        }
        v.setOnLongClickListener(new MedicationLongClickListener(this, index));
        v.setOnClickListener(new MedicationClickListener(this, index));
        return v;
    }


}
