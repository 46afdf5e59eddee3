/*
 * Shows the medications linked to a health condition as fixed-height ListView rows, each with the
 * medication text and a separator line. Row height is a fraction of the screen height taken from
 * the screen-size helper, and rows are recycled through a view holder stored in each view's tag.
 */
package app.jalsalio.healthcondition.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.dicom.size.ScreenSize;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.jalsalio.models.medication.MedicationForHealthConditionModel;

import java.util.List;

public class MedicationAdapter extends BaseAdapter {
    public List<MedicationForHealthConditionModel> medications;

    public LayoutInflater inflater;

    public ScreenSize sizeHelper;
    /**
     * Fraction of sizeHelper.height given to each row; a height of 1920 with a ratio of 0.055
     * gives 105.6, truncated to 105 by the int cast.
     */
    public double heightRatio;

    public MedicationAdapter(Activity activity, List<MedicationForHealthConditionModel> medications, ListView listView, double heightRatio) {
        super();

        this.medications = medications;
        inflater = LayoutInflater.from(activity);
        this.heightRatio = heightRatio;

        sizeHelper = new ScreenSize(activity);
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
        final MedicationViewHolder viewHolder;
        // A row is inflated only when none is offered for recycling; its holder is cached in the
        // tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_patient_health_condition_medication, null);
            viewHolder = new MedicationViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else
            viewHolder = (MedicationViewHolder) convertView.getTag();


        // Set on every bind because a recycled row keeps its old layout params; the height is
        // written into the existing params object.
        viewHolder.base.getLayoutParams().height = (int) (sizeHelper.height * heightRatio);
        viewHolder.title.setText(medications.get(position).getMedStr());

        // The last row hides its separator; INVISIBLE keeps the space so every row keeps the same
        // height, and the VISIBLE branch restores it when a recycled last row is reused elsewhere.
        if (position == medications.size() - 1) {
            viewHolder.separator.setVisibility(View.INVISIBLE);
        }
        else
            viewHolder.separator.setVisibility(View.VISIBLE);

        viewHolder.base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }

    /**
     * Caches the three child views of one row so a recycled row is rebound without repeated
     * lookups.
     */
    public class MedicationViewHolder {

        public View separator;

        public SmallTextView title;

        public RelativeLayout base;

        public MedicationViewHolder(View view) {
            base = view.findViewById(R.id.filterOptionBase);
            separator =  view.findViewById(R.id.healthConditionSep);
            title = view.findViewById(R.id.textViewMedication);
        }
    }
}
