/*
 * Backs the ListView of the user's own trackers and uses a single row layout for every
 * MyTrackerModel. Each row shows the translated tracker name, its icon and a monitoring badge.
 * Tapping the name opens IndividualTrackerLogWithGraph from the owning MyTrackersFragment. The
 * list passed in is used directly, so changes to it appear on the next redraw.
 */
package app.trackers.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.tracker.list.MyTrackersFragment;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.mytrackers.models.MyTrackerModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.IndividualTrackerLogWithGraph;

import java.util.ArrayList;

public class MyTrackersAdapter extends BaseAdapter {
    public Activity activity;
    public ArrayList<MyTrackerModel> items;
    public LayoutInflater inflater = null;
    public Fragment fragment;

    public MyTrackersAdapter(Activity activity, Fragment fragment, ArrayList<MyTrackerModel> items, ListView listView) {
        this.activity = activity;
        this.items = items;
        this.fragment = fragment;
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

        View vi = convertView;

        // Only one layout exists, so any recycled view can be reused as it is.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.adapter_my_trackers_list_view, null);


        }
        SmallTextView textView = vi.findViewById(R.id.textViewTrackerName);

        // The stored name goes through AppUtils.translateLabel, so the screen shows the translated
        // label.
        textView.setText(AppUtils.translateLabel(activity, items.get(position).getName()));

        // The listener is replaced on each bind, so a recycled row opens the tracker at its
        // current position. TYPE carries the translated text shown on screen, not the stored name.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment trackersFragment = (MyTrackersFragment) fragment;
                String type = textView.getText().toString();
                MyTrackerModel model = items.get(position);
                Intent intent = new Intent(trackersFragment.getActivity(), IndividualTrackerLogWithGraph.class);
                intent.putExtra("TYPE", type);
                intent.putExtra("ISMONITORED", model.getIsMonitored());
                intent.putExtra("FROM", "ALL_TRACKERS");
                intent.putExtra("HAS_ATTACHMENT", model.getHasAttachment());
                // The numeric trackable id is turned into a String by concatenation, so the
                // receiver reads TRACKER_ID as text.
                intent.putExtra("TRACKER_ID", "" + model.getTrackableId());
                trackersFragment.startActivity(intent);
            }
        });
        ImageView imageViewMonitoring = vi.findViewById(R.id.imageViewMonitoring);
        // The badge is removed from layout with GONE, not just hidden, when the tracker is not
        // monitored.
        imageViewMonitoring.setVisibility(items.get(position).getIsMonitored() ? View.VISIBLE : View.GONE);
        ImageView iconImg=vi.findViewById(R.id.imageViewIcon);
        iconImg.setImageResource(items.get(position).getResorceId());

        return vi;
    }
}
