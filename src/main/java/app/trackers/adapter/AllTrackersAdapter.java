/*
 * Backs a ListView of all trackers in which each AllTrackersModel row is a section header (type 1)
 * or a tracker entry (type 2). Each type uses its own layout. Tapping a tracker entry opens
 * IndividualTrackerLogWithGraph for that tracker from the owning AllTrackersFragment. The adapter
 * reads the caller's list directly, and the fragment must be an AllTrackersFragment for the click
 * cast to succeed.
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

import app.tracker.list.AllTrackersFragment;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.mytrackers.models.AllTrackersModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.IndividualTrackerLogWithGraph;

import java.util.ArrayList;

public class AllTrackersAdapter extends BaseAdapter {
    public ArrayList<AllTrackersModel> items;
    public Activity activity;
    public LayoutInflater inflater = null;
    public Fragment fragment;

    public AllTrackersAdapter(Activity activity, Fragment fragment, ArrayList<AllTrackersModel> items, ListView listView) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
        this.fragment = fragment;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Every row reports id 0, so ids do not tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View vi = convertView;

        // A new view is inflated only when there is nothing to recycle. Because getItemViewType
        // returns the row type, the list hands back a recycled view of the same layout.
        if (convertView == null) {
            if (items.get(position).getType() == 1) {
                vi = inflater.inflate(R.layout.adapter_all_trackers_list_view_one, null);
            }
            else if (items.get(position).getType() == 2) {
                vi = inflater.inflate(R.layout.adapter_all_trackers_list_view_two, null);
            }
        }

        // Headers just show their text in the tertiary label color.
        if(items.get(position).getType()==1){
            MediumTextViewSecondary textView = vi.findViewById(R.id.textViewTrackerTitle);

            textView.setText(items.get(position).getText());
            textView.setTextColor(activity.getResources().getColor(R.color.app_label_color_tertiary));
        }
        else if (items.get(position).getType() == 2) {
            SmallTextView textView = vi.findViewById(R.id.textViewTrackerName);
            View view = vi.findViewById(R.id.viewDiv);
            ImageView iconImg=vi.findViewById(R.id.imageViewIcon);
            iconImg.setImageResource(items.get(position).getResorceId());
            // The divider is hidden under the last entry of a section, where the next row is a
            // header, and shown otherwise. On the final row neither branch runs, so the divider
            // keeps its current visibility.
            if (position+1<items.size())
                if (items.get(position+1).getType() == 1) {
                    view.setVisibility(View.INVISIBLE);
                }
                else view.setVisibility(View.VISIBLE);
            textView.setText(items.get(position).getText());

            // A new listener is set on every bind, so a recycled view always opens the tracker at
            // its current position. TYPE is the label shown on screen, and the id and attachment
            // flag come from the model.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment trackersFragment = (AllTrackersFragment) fragment;
                    String type = textView.getText().toString();
                    AllTrackersModel model = items.get(position);
                    Intent intent = new Intent(trackersFragment.getActivity(), IndividualTrackerLogWithGraph.class);
                    intent.putExtra("TYPE", type);
                    intent.putExtra("FROM", "ALL_TRACKERS");
                    intent.putExtra("TRACKER_ID", model.getId());
                    intent.putExtra("HAS_ATTACHMENT", model.getHasAttachment());
                    trackersFragment.startActivity(intent);
                }
            });
        }

        return vi;
    }
    /**
     * Row types 1 and 2 are returned directly as view types, so the count must be at least 3 to
     * keep them within the range 0 to 2.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }
}
