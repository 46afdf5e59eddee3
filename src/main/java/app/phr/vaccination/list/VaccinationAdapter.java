/*
 * Supplies rows for the vaccinations list: each shows the disease name, a drawable chosen by the
 * model and the vaccinated date reformatted for display. Each row is inflated new and gets a tap
 * listener that opens its details and a long-press listener that offers deletion, both tied to the
 * row position and reading the model back from items when fired.
 */
package app.phr.vaccination.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.jalsalio.models.vaccination.VaccinationMainListModel;

import app.ui.handlers.AppUtils;

import java.util.ArrayList;

public class VaccinationAdapter extends BaseAdapter {

    public ArrayList<VaccinationMainListModel> items;
    public Activity activity;
    public LayoutInflater inflater;

    public VaccinationAdapter(Activity activity, ArrayList<VaccinationMainListModel> items, ListView listView) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating a fresh row on each call keeps listeners and text from another position off
        // this row.
        convertView = inflater.inflate(R.layout.adapter_vaccination_main_list_view, null);
        ImageView icon = convertView.findViewById(R.id.imageViewIcon);
        MediumTextView label = convertView.findViewById(R.id.textViewTitle);
        label.setText(items.get(position).getDiseaseName());
        // getResorceId must be a valid drawable resource id, since setImageResource loads it
        // directly.
        icon.setImageResource(items.get(position).getResorceId());
        SmallTextView smallTextView = convertView.findViewById(R.id.textViewSubTitle);
        // Two patterns are passed, the abbreviated-month display form and the slashed numeric
        // form; which one parses the stored value and how a failed parse falls back is decided
        // inside AppUtils.
        smallTextView.setText(AppUtils.reformatDateWithFallback(items.get(position).getVaccinatedDate(), "dd MMM yyyy", "dd/MM/yyyy"));
        // The listeners keep only the position, so they read items at event time; a list change
        // without a redraw shifts which record they act on.
        convertView.setOnLongClickListener(new VaccinationLongClickListener(this, position));
        convertView.setOnClickListener(new VaccinationClickListener(this, position));
        return convertView;
    }


}
