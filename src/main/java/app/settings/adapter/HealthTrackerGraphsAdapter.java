/*
 * Backs a settings list of health trackers with row kinds chosen by each model's type: 1 is a
 * section title, 2 a tracker row with icon, name and on/off switch, and 3 an info row that is
 * inflated but not bound here. Toggling a tracker, by its switch or by tapping the row, writes the
 * new state straight into the shared trackers list, so callers read the user's choices back from
 * that list.
 */
package app.settings.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.switchview.Switch;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.mytrackers.models.AllTrackersModel;

import java.util.List;

public class HealthTrackerGraphsAdapter extends BaseAdapter {
    public Activity context;
    public List<AllTrackersModel> trackers;

    public HealthTrackerGraphsAdapter(Activity context, List<AllTrackersModel> trackers) {
        this.context = context;
        this.trackers = trackers;
    }

    public int getCount() {
        return this.trackers.size();
    }

    public Object getItem(int position) {
        return this.trackers.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Type values 1 to 3 are used directly as view type indices, so the count must stay above the
     * largest type; 4 leaves index 0 unused.
     */
    public int getViewTypeCount() {
        return 4;
    }

    public int getItemViewType(int position) {
        return this.trackers.get(position).getType();
    }

    public AllTrackersModel getTracker(int position){
        return this.trackers.get(position);
    }

    public View getView(final int position, View v, ViewGroup parent) {
        // Only a fresh view is inflated; a recycled view already has this type's layout because
        // the list pools views by getItemViewType.
        if (v == null) {
            if (this.trackers.get(position).getType() == 1) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_health_tracker_graphs_list_view_title, null);
            } else if (this.trackers.get(position).getType() == 2) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_health_tracker_graphs_list_view_tracker, null);
            } else if (this.trackers.get(position).getType() == 3) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_health_tracker_graphs_list_view_info, null);
            }
        }
        if (this.trackers.get(position).getType() == 1) {
            MediumTextViewSecondary textViewTitle = v.findViewById(R.id.textViewTrackerTitle);
            textViewTitle.setText(this.trackers.get(position).getText());
            textViewTitle.setTextColor(context.getResources().getColor(R.color.app_label_color_tertiary));
            v.setOnClickListener(null);
        } else if (this.trackers.get(position).getType() == 2) {
            SmallTextView lblTrackerName ;
            View viewDiv ;
             ImageView trackerIcon ;
            Switch switchView = v.findViewById(R.id.switchView);
            lblTrackerName = v.findViewById(R.id.lblTrackerName);
             viewDiv =  v.findViewById(R.id.viewDiv);
             trackerIcon = v.findViewById(R.id.icon);
            // set the switch state without firing its check listener
            boolean enabled = this.trackers.get(position).getEnabled();
            switchView.invalidate();
            switchView.checked = enabled;
            switchView.lastChecked = enabled;
            switchView.thumb.refresh(false);
            trackerIcon.setImageResource(this.trackers.get(position).getResorceId());
            // The divider under a tracker is hidden when the next row is a title, such as the last
            // tracker of a section; the final row of the list skips this check and keeps whatever
            // visibility its view already had.
            if (position + 1 < this.trackers.size()) {
                if (getTracker(position+1).getType() == 1){
                    viewDiv.setVisibility(View.INVISIBLE);
                }else {
                    viewDiv.setVisibility(View.VISIBLE);
                }
            }
            lblTrackerName.setText(this.trackers.get(position).getText());
            // A new listener is attached on every bind so that a recycled switch writes to the
            // tracker at the current position, not the one it showed before.
            switchView.setOncheckListener(new Switch.OnCheckListener() {
                public void onCheck(Switch view, boolean isChecked) {
                    getTracker(position).setEnabled(isChecked);
                }
            });
            // Tapping anywhere on the row flips the switch and stores the flipped value, e.g. a
            // switch showing on becomes off and the tracker is saved as disabled.
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    switchView.setChecked(!switchView.checked);
                    getTracker(position).setEnabled(switchView.checked);
                }
            });
        }
        return v;
    }

}
