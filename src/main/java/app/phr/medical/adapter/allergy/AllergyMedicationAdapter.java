/*
 * Lists the medications linked to an allergy, with one text row for each and no delete action.
 * Rows are reused through a ViewHolder kept in the row's tag, and each row is sized to the screen
 * height times heightRatio. The last row's separator is hidden. Each row shows the first usable
 * value of medStr, then name, then a localized placeholder string.
 */
package app.phr.medical.adapter.allergy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.jalsalio.models.medication.MedicationForHealthConditionModel;

import app.dicom.size.ScreenSize;

import java.util.List;

public class AllergyMedicationAdapter extends BaseAdapter {

    public Activity activity;
    public List<MedicationForHealthConditionModel> items;
    public LayoutInflater inflater;
    /**
     * Fraction of the screen height given to each row.
     */
    public double heightRatio;
    public ScreenSize screenHelper;

    public AllergyMedicationAdapter(Activity activity, List<MedicationForHealthConditionModel> dataList, ListView listView, double heigth) {
        this.activity = activity;
        items = dataList;
        inflater = LayoutInflater.from(activity);
        this.heightRatio = heigth;
        screenHelper = new ScreenSize(activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;

        // A reused view already carries its ViewHolder in its tag, so the id lookups run only once
        // for each inflated row.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_allergy__medication, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // For example, a height of 2000 and a ratio of 0.05 give 100-pixel rows; the cast to int
        // drops any fraction.
        viewHolder.container.getLayoutParams().height = (int) (screenHelper.height * heightRatio);

        String medStr = items.get(position).getMedStr();
        medStr = items.get(position).getMedStr();
        // fall back to the name, then to a "not specified" text
        if (medStr == null || medStr.trim().isEmpty()) {
            medStr = items.get(position).getName();
            // The name gets the same null and whitespace test before the placeholder string is
            // used.
            if (medStr == null || medStr.trim().isEmpty())
                medStr = activity.getString(R.string.patientAllergyMedicationAdapter_Not_Specified);

        }
        viewHolder.textView.setText(medStr);

        // Only the last row hides its separator; INVISIBLE keeps its space, so every row keeps the
        // same height.
        if (position == items.size() - 1) {
            viewHolder.separator.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.separator.setVisibility(View.VISIBLE);
        }

        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        return view;
    }


    public class ViewHolder {
        public RelativeLayout container;
        public View separator;
        public SmallTextView textView;

        public ViewHolder(View view) {
            container = view.findViewById(R.id.filterOptionBase);
            separator = view.findViewById(R.id.healthConditionSep);
            textView = view.findViewById(R.id.textViewMedication);
        }
    }
}
