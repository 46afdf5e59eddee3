/*
 * Renders hospitalization records as rows with the hospital name, a "from … to …" period and a
 * reason line, building coloured label prefixes with spans. Missing or blank fields fall back to
 * placeholder strings or to empty text, and a null model clears all three labels. Each row gets a
 * click listener that opens the detail screen and a long-click listener that offers deletion.
 * Inflation goes through the fragment's activity, so the fragment must be attached while rows are
 * built.
 */
package app.jalsalio.hospitalization.adapter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.jalsalio.models.hospitalization.HospitalizationModel;

import java.util.List;

public class HospitalizationAdapter extends BaseAdapter {

    public List<HospitalizationModel> items;
    /**
     * Used for the layout inflater and by the row listeners, which act only when it is the
     * hospitalization list fragment.
     */
    public Fragment fragment;

    public HospitalizationAdapter(Fragment fragment, List<HospitalizationModel> items) {
        this.fragment = fragment;
        this.items = items;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Rows are reused when offered; a reused row keeps its old text, so each branch below sets
        // every label's text again.
        if (v == null) {
            LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
            v = inflater.inflate(R.layout.adapter_hospitalization_list, null);
        }
        TextView lblHospitalName = (TextViewBase) v.findViewById(R.id.lblHospitalName);
        TextView lblHospitalPeriod = (TextViewBase) v.findViewById(R.id.lblPeriod);
        TextView lblReason = (TextViewBase) v.findViewById(R.id.lblReason);
        final HospitalizationModel item = items.get(position);
        // A null entry clears the three labels instead of failing, and the listeners then receive
        // a null model, which they check.
        if (item == null) {
            lblHospitalName.setText("");
            lblHospitalPeriod.setText("");
            lblReason.setText("");
        }
        else {
            //set Hospital Name
            if (item.getHospitalName() != null && !item.getHospitalName().trim().isEmpty())
                lblHospitalName.setText(item.getHospitalName());
            else {
                // A null, empty or whitespace-only name shows the "not specified" string in grey.
                lblHospitalName.setText(lblHospitalPeriod.getContext().getString(R.string.hospital_not_spec));
                lblHospitalName.setTextColor(lblHospitalPeriod.getContext().getResources().getColor(R.color.trans_dark_grey));
            }
            //Setting Hospital period
            SpannableStringBuilder fromStingBuilder = new SpannableStringBuilder("");
            SpannableStringBuilder toStringBuilder = new SpannableStringBuilder("");
            SpannableStringBuilder period = new SpannableStringBuilder("");

            //adding from string
            if (item.getFormattedStartDate() != null && !item.getFormattedStartDate().trim().isEmpty()) {
                // The span is applied before the space and date are appended, so only the label is
                // coloured; if the label were "From", the span covers 0 to 4 and " 01 Jan" keeps
                // the default colour.
                fromStingBuilder.append(lblHospitalPeriod.getContext().getString(R.string.hospitalization_list_from));
                fromStingBuilder.setSpan(new ForegroundColorSpan(AppUtils.getColor(v.getContext(), R.color.app_label_grey_color)), 0, fromStingBuilder.length(), 0);
                fromStingBuilder.append(" ");
                fromStingBuilder.append(item.getFormattedStartDate().trim());


            }
            //adding to string
            if (item.getFormattedEndDate() != null && !item.getFormattedEndDate().trim().isEmpty()) {
                toStringBuilder.append(lblHospitalPeriod.getContext().getString(R.string.hospitalization_list_to));
                toStringBuilder.setSpan(new ForegroundColorSpan(AppUtils.getColor(v.getContext(), R.color.app_label_grey_color)), 0, toStringBuilder.length(), 0);
                toStringBuilder.append(" ");
                toStringBuilder.append(item.getFormattedEndDate().trim());
            }
            else {
                // A missing end date still shows the "to" label, coloured like the placeholder and
                // followed by the "date not specified" string, so the period is never empty.
                toStringBuilder.append(lblHospitalPeriod.getContext().getString(R.string.hospitalization_list_to));
                toStringBuilder.setSpan(new ForegroundColorSpan(AppUtils.getColor(v.getContext(), R.color.trans_dark_grey)), 0, toStringBuilder.length(), 0);
                toStringBuilder.append(" ");
                toStringBuilder.append(lblHospitalPeriod.getContext().getString(R.string.date_not_spec));
            }
            //concat from and to
            period.append(fromStingBuilder);
            // The three-space gap is added only when a from part exists; e.g. "From 01 Jan" and
            // "To 05 Jan" give "From 01 Jan   To 05 Jan", while a missing start date gives "To 05
            // Jan" alone.
            if (!period.toString().trim().isEmpty()) {
                period.append("   ");
            }
            period.append(toStringBuilder);

            //set period
            lblHospitalPeriod.setText(period);

            //set Reason
            if (item.getReason() != null && !item.getReason().trim().isEmpty()) {
                //create Reason  String
                SpannableString reasonString = new SpannableString(lblReason.getContext().getString(R.string.hospitalization_list_reason));
                //set color
                reasonString.setSpan(new ForegroundColorSpan(AppUtils.getColor(v.getContext(), R.color.app_label_grey_color)), 0, reasonString.length(), 0);
                //concat reason with reason value
                lblReason.setText(TextUtils.concat(reasonString, " ", item.getReason().trim()));
            }
            else {
                // Clears any reason left by a recycled row.
                lblReason.setText("");

            }
        }


        // The same object as item above, passed on as it is, so it may be null.
        final HospitalizationModel model = items.get(position);
        v.setOnClickListener(new HospitalizationClickListener(this, model));
        v.setOnLongClickListener(new HospitalizationLongClickListener(this, model, position));

        return v;
    }

}
