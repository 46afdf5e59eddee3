/*
 * Drives the horizontal row of medicine-form choices: each cell shows a model's label plus one of
 * two icons and a text colour, both picked by that model's isSelected flag. Cells are recycled
 * through a FormOfMedicineViewHolder kept in the view's tag, so getView only rebinds data on a
 * reused view. Selection is read from the models alone, so a change in their flags shows after the
 * list redraws.
 */
package app.phr.medication.form;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.HorizontalListView;
import com.privonex.health.hppatient.modules.jalsalio.models.medication.FormOfMedicationModel;

import app.dicom.size.ScreenSize;
import app.phr.medication.form.holder.FormOfMedicineViewHolder;

import java.util.ArrayList;

public class FormOfMedicineAdapter extends BaseAdapter {
    /**
     * The caller's list is kept as is, so count and items are read from it directly and any change
     * to it appears on the next redraw.
     */
    public ArrayList<FormOfMedicationModel> medications;
    public ScreenSize activityHelper;
    public LayoutInflater inflater;
    public BaseActivity activity;
    public int selectedIndex = 0;

    public FormOfMedicineAdapter(BaseActivity activity, HorizontalListView listView, ArrayList<FormOfMedicationModel> formOfMedicineArrayList) {
        this.medications = formOfMedicineArrayList;
        this.activity = activity;
        // Built once from the activity and reused for every cell inflated in getView.
        inflater = LayoutInflater.from(activity);
        activityHelper = new ScreenSize(activity);
    }

    @Override
    public int getCount() {
        return medications.size();
    }

    @Override
    public Object getItem(int position) {
        return medications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FormOfMedicineViewHolder holder;
        // Only a fresh view is inflated and given a holder; a recycled view already carries its
        // holder in the tag, which avoids repeated findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_form_of_medicine_view, null);
            holder = new FormOfMedicineViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FormOfMedicineViewHolder) convertView.getTag();
        }
        // Every field is rebound on each call because a recycled view may still show another
        // position's label, icon or colour.
        holder.label.setText(medications.get(position).getLabel());
        // Both branches set icon and colour, e.g. a selected entry gets getImageResIdAct with
        // app_label_color, an unselected one getImageResIdInAct with app_small_label_color.
        if (medications.get(position).isSelected()) {
            holder.icon.setImageResource(medications.get(position).getImageResIdAct());
            holder.label.setTextColor(activity.getResources().getColor(R.color.app_label_color));
        } else {
            holder.icon.setImageResource(medications.get(position).getImageResIdInAct());
            holder.label.setTextColor(activity.getResources().getColor(R.color.app_small_label_color));
        }
        return convertView;
    }


}
