/*
 * Backs a ListView that mixes title rows and monitoring-plan rows, choosing the row kind from each
 * model's numeric viewType string. getView inflates the layout for a row's type once, keeps a
 * holder in the view's tag, and reads that holder back when the view is recycled. ListView only
 * hands back a convertView of the same view type, so the tag cast matches the row kind. A plan
 * row's details control hands its model to the host screen's RemoteMonitoringListFragment.
 */
package app.monitoring.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.remote.monitoring.callback.RemoteMonitoringListFragment;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.modules.remote_monitoring.model.RemoteMonitoringModel;

import java.util.ArrayList;

import remote.monitoring.adapters.holders.RowTwoViewHolder;
import remote.monitoring.adapters.holders.TitleViewHolder;

public class RemoteMonitoringAdapter extends BaseAdapter {

    public ArrayList<RemoteMonitoringModel> models;

    public LayoutInflater inflater;

    public Activity activity;

    public RemoteMonitoringAdapter(Activity activity, ArrayList<RemoteMonitoringModel> models, ListView list) {
        this.models = models;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getViewTypeCount() {
        // ListView sizes its view recycler from this count, so every value getItemViewType returns
        // must be 0, 1 or 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The model's viewType is a numeric string; for example "2" gives 2. A non-numeric value
        // makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(models.get(position).getViewType());
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Only the holder that matches the row's type is filled, and the other stays null.
        RowTwoViewHolder holders = null;
        TitleViewHolder holder = null;

        // view type "1" is a title row, "2" is a monitoring plan row
        boolean isEmpty = ("" + getItemViewType(position)).equals("1") ? true : false;

        // A new view is inflated for the row's type and its holder is stored as the tag, so later
        // binds skip the view lookups.
        if (convertView == null) {

            if (!isEmpty) {
                if (("" + getItemViewType(position)).equals("2")) {
                    convertView = inflater.inflate(R.layout.adapter_remote_monitoring_row_two, null);
                    holders = new RowTwoViewHolder(convertView);
                    convertView.setTag(holders);
                }

            } else {
                convertView = inflater.inflate(R.layout.adapter_remote_monitoring_list_view_two, null);
                holder = new TitleViewHolder(convertView);
                convertView.setTag(holder);

            }
        } else {
            // A recycled view already carries the holder for this type in its tag.
            if (!isEmpty) {
                if (("" + getItemViewType(position)).equals("2"))
                    holders = (RowTwoViewHolder) convertView.getTag();

            } else {
                holder = (TitleViewHolder) convertView.getTag();

            }
        }

        if (("" + getItemViewType(position)).equals("1")) {
            // Title rows show only the model's view-type title.
            holder.titleView.setText(models.get(position).getViewTypeTitle());

        } else if (("" + getItemViewType(position)).equals("2")) {
            holders.titleView.setText(models.get(position).getName());
            holders.thumbnailView.loadImage(models.get(position).getThumbnailUrl(), 2);
            // The CachedImageView uses these drawables while the thumbnail loads and when loading
            // fails.
            holders.thumbnailView.errorResId = R.drawable.monitoring_plan_default_icon;
            holders.thumbnailView.loadingResId = R.drawable.loading;

            holders.titleView2.setText(models.get(position).getTrackables());
            holders.titleView3.setText(models.get(position).getOrganization());

            // The listener is replaced on every bind, so a recycled row's button acts on the
            // current position rather than the one it was first built for.
            holders.viewDetailsView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The click only has an effect when the activity is a ContinuousCareHome whose
                    // current fragment is a RemoteMonitoringListFragment. In every other case it
                    // is ignored.
                    if (activity instanceof ContinuousCareHome) {
                        if (((ContinuousCareHome) activity).currentFragment != null) {
                            if (((ContinuousCareHome) activity).currentFragment instanceof RemoteMonitoringListFragment) {
                                ((RemoteMonitoringListFragment) ((ContinuousCareHome) activity).currentFragment).viewRemoteDetails(models.get(position));

                            }
                        }
                    }

                }
            });

        }
        return convertView;
    }
}
