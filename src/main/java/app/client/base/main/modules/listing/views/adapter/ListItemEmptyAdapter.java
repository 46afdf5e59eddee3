package app.client.base.main.modules.listing.views.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter for a list that only shows its empty state: it lists the given items as plain text,
 * and with no items the list view shows its empty image and info text.
 */
public class ListItemEmptyAdapter extends BaseAdapter {
    public final Activity activity;
    /**
     * Raw list read live: changes show after notifyDataSetChanged, and any element type works
     * because getView only uses String.valueOf.
     */
    public final ArrayList items;
    public final ListView listView;

    public ListItemEmptyAdapter(Activity activity, ArrayList items, ListView listView) {
        this.activity = activity;
        this.items = items;
        this.listView = listView;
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
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is a TextView; any other recycled view is replaced.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        // String.valueOf renders a null item as the text null rather than throwing.
        textView.setText(String.valueOf(items.get(position)));
        return textView;
    }
}
