/*
 * Supplies the rows of the trackable picker shown from the tracker log, one row per monitored
 * trackable with its tracker icon and translated display name. Each row gets a click listener.
 * When the adapter's fragment is a TrackerLogFragment, the listener closes that fragment's update
 * dialog and starts the tracker's screen for a result, passing the tracker's type, id, attachment
 * flag and monitoring package id.
 */
package remote.monitoring.dashboard.trackers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import app.util.ResourceUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.modules.mytrackers.models.MyTrackerModel;
import com.privonex.health.hppatient.modules.remote_monitoring.model.MonitoredTrackablesModel;

import java.util.List;

import app.dialog.ListItemHolder;
import app.monitoring.questions.TrackerLogFragment;
import trackers.intent.TrackerIntentFactory;
import app.ui.handlers.AppUtils;

public class TrackableListAdapter extends BaseAdapter {
    public Activity activity;
    public Fragment fragment;
    /**
     * This backing list must not be null, because getCount and getItem read it directly; later
     * changes to the same list show up in the adapter.
     */
    public List<MonitoredTrackablesModel> trackables;

    public int getCount() {
        return this.trackables.size();
    }

    public Object getItem(int position) {
        return this.trackables.get(position);
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled row is reused when the list offers one; otherwise a new row is inflated
        // without a parent.
        if (convertView == null) {
            view = LayoutInflater.from(AppController.getAppContext()).inflate(R.layout.dialog_multi_item_list_add_item, (ViewGroup) null);
        } else {
            view = convertView;
        }
        ListItemHolder holder = new ListItemHolder(view, null);
        final MyTrackerModel trackerModel = this.trackables.get(position).getTrackable();
        holder.iconView.setImageResource(ResourceUtils.getTrackerResourceId(trackerModel.getName(), AppController.getAppContext()));
        holder.titleView.setText(AppUtils.translateLabel(this.activity, trackerModel.getTrackerDisplayName()));
        // The listener captures this row's tracker, so a tap acts on the item bound here; it is
        // stored on the holder rather than set on the view directly.
        holder.clickListener = new View.OnClickListener() {
            public void onClick(View v) {
                Fragment mVar = TrackableListAdapter.this.fragment;
                if (mVar != null && (mVar instanceof TrackerLogFragment)) {
                    // Close the picker dialog and open the selected tracker
                    TrackerLogFragment logFragment = (TrackerLogFragment) mVar;
                    Dialog dialog = logFragment.updateDialog;
                    if (dialog != null && dialog.isShowing()) {
                        // The picker is closed only when it exists and is currently showing.
                        logFragment.updateDialog.dismiss();
                    }
                    trackerModel.getName();
                    Intent intent = new TrackerIntentFactory(logFragment.getActivity()).intentFor(trackerModel.getId());
                    intent.putExtra("TYPE", trackerModel.getName());
                    intent.putExtra("TRACKER_ID", trackerModel.getId());
                    intent.putExtra("HAS_ATTACHMENT", trackerModel.getHasAttachment());
                    intent.putExtra("MONITORING_PACKAGE_ID", logFragment.packageId);
                    // The screen is started from the fragment's activity, so the result with
                    // request code 1990 is delivered to that activity's onActivityResult.
                    logFragment.getActivity().startActivityForResult(intent, 1990);
                }
            }
        };
        return view;
    }

    /**
     * The activity is read from the fragment at construction, so the fragment should already be
     * attached; otherwise activity stays null for label translation.
     */
    public TrackableListAdapter(Fragment monitoringFragment, List<MonitoredTrackablesModel> trackables) {
        this.fragment = monitoringFragment;
        this.trackables = trackables;
        this.activity = monitoringFragment.getActivity();
    }
}
