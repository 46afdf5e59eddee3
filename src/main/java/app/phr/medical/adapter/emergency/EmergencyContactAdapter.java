/*
 * Shows emergency contacts in a list view, with one row per contact holding an icon resource and a
 * text, and connects each row to two listeners. A tap goes to EmergencyClickListener, which opens
 * the contact's detail screen. A long press goes to EmergencyLongClickListener, which offers
 * deletion or shows a toast. Both listeners reach back into this adapter's items and activity by
 * the row's position.
 */
package app.phr.medical.adapter.emergency;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.modules.jalsalio.models.emergency_contact.EmergencyContactMainListModel;

import java.util.ArrayList;

public class EmergencyContactAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public Activity activity;
    public ArrayList<EmergencyContactMainListModel> items;

    public EmergencyContactAdapter(Activity activity, ArrayList<EmergencyContactMainListModel> items, ListView listView) {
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
    public View getView(int position, View view, ViewGroup parent) {

        // A new row is inflated on every call and the view passed in is not reused, so nothing
        // from an earlier binding carries over.
        view = inflater.inflate(R.layout.adapter_emergency_contact_main_list_view, null);
        ImageView icon = view.findViewById(R.id.imageViewIcon);
        TextView title = (MediumTextViewSecondary) view.findViewById(R.id.textViewTitle);

        icon.setImageResource(items.get(position).getResorceId());
        title.setText(items.get(position).getText());

        view.setOnLongClickListener(new EmergencyLongClickListener(this, position));

        view.setOnClickListener(new EmergencyClickListener(this, position));

        return view;
    }
}
