/*
 * Backs the monitoring plan list. Each row shows one subscription's plan image and name, its
 * status icon and text, an adherence donut, notices for breached and pending tracker entries, and
 * the joined tracker names. The fragment passed in is both the inflater source and, through a
 * cast, the MonitoringPlanActions receiver for the row buttons. getView creates a new
 * MonitoringPlanViewHolder on each call and wires the buttons to a
 * MonitoringPlanActionClickListener, which forwards taps back to that fragment with the plan's
 * package.
 */
package app.monitoring.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.models.MyTrackerModel;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageModel;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageSubscriptionModel;
import com.privonex.health.hppatient.modules.remote_monitoring.model.MonitoredTrackablesModel;

import java.util.List;

import app.ui.handlers.AppUtils;
import remote.monitoring.adapters.holders.MonitoringPlanViewHolder;
import remote.monitoring.adapters.holders.TrackersClickListener;

public class MonitoringPlanListAdapter extends BaseAdapter {
    public Fragment activity;

    public List<CCPackageSubscriptionModel> subscriptions;

    public MonitoringPlanActions listener;

    public MonitoringPlanListAdapter(Fragment activity, List<CCPackageSubscriptionModel> subscriptions) {
        this.activity = activity;
        this.subscriptions = subscriptions;

        // The cast throws ClassCastException at construction if the fragment does not implement
        // MonitoringPlanActions.
        this.listener = (MonitoringPlanActions) activity;
    }

    @Override
    public int getCount() {
        return this.subscriptions.size();
    }

    @Override
    public Object getItem(int i) {
        return subscriptions.get(i);
    }

    @Override
    public long getItemId(int i) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = activity.getActivity().getLayoutInflater().inflate(R.layout.adapter_list_monitoring_plan, null);
        }

        MonitoringPlanViewHolder holder = new MonitoringPlanViewHolder(activity, view);

        CCPackageSubscriptionModel subscription = subscriptions.get(position);

        // A null subscription, or one without a package, skips all row filling, but the action
        // buttons below are still wired.
        if (subscription != null && subscription.getContinuousCarePackage() != null) {

            //tracker adherence progress bar
            if (subscription.getAdherencePercentage() != null) {
                // Unlike MonitoringPlanCardHolder, this shows the donut whenever a percentage is
                // present, with no HASADHERENCE preference check.
                holder.trackerAdherenceProgress.setDonut_progress(subscription.getAdherencePercentage());
                holder.trackerAdherenceProgress.setVisibility(View.VISIBLE);
            } else {
                holder.trackerAdherenceProgress.setVisibility(View.GONE);
            }

            holder.lytSubscriptionStatus.setVisibility(View.VISIBLE);
            holder.imgPlanStatus.setImageResource(AppUtils.getMonitoringPlanIcon(subscription.getSubscriptionStatus()));
            holder.lblPlanStatus.setText(AppUtils.getSubscriptionStatusSpan(holder.rootView.getContext(),
                    subscription.getSubscriptionStatus(), subscription.getShowExpiry()));

            boolean isMissed = subscription.getIsValueMissed() == null ? false : subscription.getIsValueMissed();
            boolean isBreached = subscription.getIsValueBreached() == null ? false : subscription.getIsValueBreached();
            int missedValuesCount = subscription.getMissedValueCount() == null ? 0 : subscription.getMissedValueCount();

            holder.lytBreachedTrackerEntries.setVisibility(isBreached ? View.VISIBLE : View.GONE);
            // Visibility follows isMissed here, but the count below can override it: with isMissed
            // true, a count of 0 hides the notice, a count of 3 shows the plural text with "3",
            // and a count of 1 shows the singular text.
            holder.lytPendingTrackerEntry.setVisibility(isMissed ? View.VISIBLE : View.GONE);

            // A count above 1 sets the plural text even when isMissed is false; in that case the
            // notice stays hidden.
            if (missedValuesCount > 1) {
                holder.lblPendingTrackerInfo.setText(holder.fragment.getContext().getString(R.string.monitoring_plan_listing_tracker_entry_pending_info_text_plural, missedValuesCount + ""));
            } else {
                if (missedValuesCount == 0) {
                    holder.lytPendingTrackerEntry.setVisibility(View.GONE);
                } else {
                    holder.lblPendingTrackerInfo.setText(R.string.monitoring_plan_listing_tracker_entry_pending_info_text_singular);
                }
            }

            CCPackageModel package_ = subscription.getContinuousCarePackage();
            // Copies the subscription's trackables onto the package model, so the package handed
            // to TrackersClickListener below carries them.
            package_.setTrackables(subscription.getTrackables());

            if (package_.getThumbnailUrl() != null && !package_.getThumbnailUrl().trim().isEmpty()) {
                holder.imgMonitoringPlan.loadImage(package_.getThumbnailUrl(), 2);
            } else {
                holder.imgMonitoringPlan.imageView.setImageResource(R.drawable.monitoring_plan_default_icon);
            }

            if (package_.getName() != null && !package_.getName().trim().isEmpty()) {
                holder.lblName.setText(package_.getName().trim());
            } else {
                holder.lblName.setText("");
            }

            List<MonitoredTrackablesModel> trackables = subscription.getTrackables();

            if (trackables != null && !trackables.isEmpty()) {
                String _trackers = "";

                for (MonitoredTrackablesModel tracker : trackables) {
                    MyTrackerModel model = tracker.getTrackable();

                    String trackerName = "";

                    if (model.getTrackerDisplayName() != null && !model.getTrackerDisplayName().trim().isEmpty()) {
                        trackerName = model.getTrackerDisplayName().trim();
                    } else {
                        trackerName = "";
                    }

                    if (!trackerName.trim().isEmpty()) {
                        // Blank display names are skipped, and a comma goes only before names
                        // after the first kept one; for example, "Blood Pressure", "" and "Weight"
                        // give "Blood Pressure, Weight".
                        _trackers += (_trackers.trim().isEmpty() ? "" : ", ") + trackerName.trim();
                    }
                }

                if (!_trackers.trim().isEmpty()) {
                    holder.lblTrackers.setVisibility(View.VISIBLE);
                    holder.lblTrackers.setText(_trackers);
                } else {
                    holder.lblTrackers.setVisibility(View.GONE);
                }
            } else {
                holder.lblTrackers.setVisibility(View.GONE);
            }

            TrackersClickListener listener1 = new TrackersClickListener(holder, package_);
            // The trackers label gets this listener even when it is hidden.
            holder.lblTrackers.setOnClickListener(listener1);
        }

        // This is the same list entry as subscription above; this part runs for every row,
        // including rows skipped by the null check.
        CCPackageSubscriptionModel subscription1 = subscriptions.get(position);
        MonitoringPlanActionClickListener clickListener = new MonitoringPlanActionClickListener(this, subscription1);

        holder.btnViewLog.setOnClickListener(clickListener);
        holder.btnLearnMore.setOnClickListener(clickListener);
        holder.btnUpdateTracker.setOnClickListener(clickListener);
        holder.lytMonitoringPlanInfo.setOnClickListener(clickListener);

        return view;
    }

    /**
     * Has to be implemented by the fragment given to the constructor; each method receives the
     * continuous care package of the subscription whose button was tapped.
     */
    public interface MonitoringPlanActions {

        void onViewPlanInfo(CCPackageModel model);

        void onViewLog(CCPackageModel model);

        void onUpdateTracker(CCPackageModel model);

        void onLearnMore(CCPackageModel model);
    }

}
