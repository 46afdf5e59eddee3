package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.models.DrawerListModel;

import java.util.List;

/**
 * Rows of the navigation drawer: each shows its icon and title, in list order.
 */
public class DrawerListAdapter extends BaseAdapter {

    /**
     * Kept as passed, not copied, so changes to the list show once the adapter is told the data
     * changed.
     */
    public List<DrawerListModel> items;
    public LayoutInflater inflater;

    public DrawerListAdapter(Activity activity, List<DrawerListModel> items) {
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
        // The position is the id, so an id refers to a row only while the list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; a new one is inflated with attachToRoot false because the list
        // adds it itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_drawer_list_row, parent, false);
        }
        // Icon and title are set on every call, so a recycled row never keeps the previous item's
        // values.
        DrawerListModel item = items.get(position);
        ((ImageView) convertView.findViewById(R.id.imageViewDrawerIcon)).setImageResource(item.getIcon());
        ((MediumTextViewSecondary) convertView.findViewById(R.id.textViewDrawerTitle)).setText(item.getTitle());
        return convertView;
    }
}
