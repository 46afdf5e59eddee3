/*
 * List adapter that renders each prescription item as a row showing medication name, dosage,
 * duration, prescribed quantity and intake note, with visibility set through AppUtils from each
 * field's value. Every getView call inflates a new row and fills it from the item at that
 * position. Dosage text has HTML-like tags and two entities replaced with spaces before display.
 * The duration line is built from the start date, followed by either a long-term label or the end
 * date.
 */
package app.prescription.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.prescriptions.model.PrescriptionItemsModel;

import java.util.ArrayList;

import app.ui.handlers.AppUtils;

public class PrescriptionDetailAdapter extends BaseAdapter
{
    public LayoutInflater inflater;
    public ArrayList<PrescriptionItemsModel> prescriptions;
    public Activity activity;

    public PrescriptionDetailAdapter(Activity activity, ArrayList<PrescriptionItemsModel> data)
    {

        this.activity = activity;
        this.prescriptions = data;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount()
    {
        return prescriptions.size();
    }

    @Override
    public Object getItem(int position)
    {
        return prescriptions.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        // convertView is not reused, so each call builds a fresh row and all field state starts
        // from the layout defaults.
        View rowView = inflater.inflate(R.layout.adapter_prescription_detail_view, null);
        TextView txtMedication = (TextViewBase) rowView.findViewById(R.id.textMedication);
        TextView txtDosage = (SmallTextView) rowView.findViewById(R.id.txtDosage);
        SmallTextView txtDuraton = rowView.findViewById(R.id.txtDuration);
        SmallTextView txtPrescib = rowView.findViewById(R.id.txtPrescribedfor);
        TextView txtPresQuty = (SmallTextView) rowView.findViewById(R.id.txtPrescribedQuty);
        SmallTextView txtSidetext = rowView.findViewById(R.id.txtSideeffect);
        TextView txtnote = (SmallTextView) rowView.findViewById(R.id.txtNote);

        if (AppUtils.isMeaningfulString(prescriptions.get(position).getMedicineName()))
        {
            txtMedication.setText(prescriptions.get(position).getMedicineName());
        }
        // Visibility is decided from the raw name value, separately from the isMeaningfulString
        // check that guards setting the text.
        AppUtils.setVisibilityIfNotNull(prescriptions.get(position).getMedicineName(), txtMedication);
        if (AppUtils.isMeaningfulString(prescriptions.get(position).getDosage()))
        {
            // The regex chain replaces tags like <b> with spaces, then a < run ending in a line
            // break, then the first text up to a remaining >, and finally turns &nbsp; and &amp;
            // into spaces. For example, "<b>1 tab</b>" becomes " 1 tab ".
            txtDosage.setText(activity.getString(R.string.medication_dosage) + " : " + prescriptions.get(position).getDosage().replaceAll("<(.*?)\\>", " ").replaceAll("<(.*?)\\\n", " ").replaceFirst("(.*?)\\>", " ").replaceAll("&nbsp;", " ").replaceAll("&amp;", " "));
        }

        AppUtils.setVisibilityIfNotNull(prescriptions.get(position).getDosage(), txtDosage);
        if (AppUtils.isMeaningfulString(prescriptions.get(position).getStartDate()))
        {
            txtDuraton.setText(activity.getString(R.string.medication_duration) + " : " + prescriptions.get(position).getStartDate());
        }
        AppUtils.setVisibilityIfNotNull(prescriptions.get(position).getStartDate(), txtDuraton);
        if (AppUtils.isMeaningfulString(prescriptions.get(position).getQuantity()))
        {
            txtPresQuty.setText(activity.getString(R.string.consultation_add_label_prescription_prescribed_quantity_label) + " " + prescriptions.get(position).getQuantity());
        }
        AppUtils.setVisibilityIfNotNull(prescriptions.get(position).getQuantity(), txtPresQuty);
        if (AppUtils.isMeaningfulString(prescriptions.get(position).getHowTaken()))
        {
            // The note's visibility is updated only when howTaken is meaningful. Otherwise it
            // keeps the layout's default.
            AppUtils.setVisibilityIfNotNull(prescriptions.get(position).getHowTaken(), txtnote);
        }
        txtnote.setText(activity.getString(R.string.medication_intake_note_label) + " : " + prescriptions.get(position).getHowTaken());
        // getLongTerm must not be null here. A value of "1" appends " - " and the long-term label
        // after the start date; any other value appends the end date when it is meaningful.
        if (prescriptions.get(position).getLongTerm().equals("1"))
        {
            txtDuraton.setText(txtDuraton.getText().toString() + " - " + activity.getResources().getString(R.string.add_medication_long_term));
        }
        else
        {
            if (AppUtils.isMeaningfulString(prescriptions.get(position).getEndDate()))
            {
                txtDuraton.setText(txtDuraton.getText().toString() + " - " + prescriptions.get(position).getEndDate());
            }

            // Visibility is checked again against the combined duration text, but only in this
            // branch. In the long-term branch the earlier start-date check stands.
            AppUtils.setVisibilityIfNotNull(txtDuraton.getText().toString(), txtDuraton);
        }

        return rowView;
    }
}
