/*
 * Supplies rows for the surgeries and procedures list, each showing a drawable chosen by the model
 * and its text. Every row gets two listeners bound to its position: a tap opens the detail screen
 * and a long press offers deletion, both reading the model back from items at that index.
 */
package app.phr.surgeries.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.modules.jalsalio.models.surgeries_procedures.SurgeriesProceduresMainListModel;

import java.util.ArrayList;

public class SurgeriesAdapter extends BaseAdapter {

    public ArrayList<SurgeriesProceduresMainListModel> items;
    public Activity activity;
    public LayoutInflater inflater;

    public SurgeriesAdapter(Activity activity, ArrayList<SurgeriesProceduresMainListModel> items, ListView listView) {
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
        // A new row is inflated on each call, so the listeners set below never stay attached to a
        // row shown for another position.
        convertView = inflater.inflate(R.layout.adapter_surgeries_procedures_main_list_view, null);

        ImageView icon = convertView.findViewById(R.id.imageViewIcon);
        MediumTextViewSecondary label = convertView.findViewById(R.id.textViewTitle);
        // getResorceId must return a valid drawable resource id, since setImageResource loads it
        // directly.
        icon.setImageResource(items.get(position).getResorceId());
        label.setText(items.get(position).getText());

        // Both listeners share this adapter to reach the same items and activity; the long-press
        // one returns true, so a long press does not also fire the tap.
        convertView.setOnLongClickListener(new SurgeriesLongClickListener(this, position));
        convertView.setOnClickListener(new SurgeriesClickListener(this, position));


        return convertView;
    }


}
