/*
 * Looks up and keeps the views of one monitoring-plan row, so an adapter can rebind a recycled row
 * without searching the layout again. It also keeps the fragment that built the row, so listeners
 * such as TrackersClickListener can reach that fragment from the holder.
 */
package remote.monitoring.adapters.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.progressview.DonutProgress;
import com.privonex.health.hppatient.customview.textview.TextViewBase;

public class MonitoringPlanViewHolder {

		public Fragment fragment;
		public View rootView;

		public View btnViewLog;
		public View btnLearnMore;
		public View btnUpdateTracker;
		public View lytSubscriptionStatus;
		public View lytMonitoringPlanInfo;
		public View lytPendingTrackerEntry;
		public View lytBreachedTrackerEntries;
		public ImageView imgPlanStatus;
		public CachedImageView imgMonitoringPlan;
		public TextViewBase lblPlanStatus;
		public TextViewBase lblName;
		public TextViewBase lblTrackers;
		public TextViewBase lblPendingTrackerInfo;
		public DonutProgress trackerAdherenceProgress;


		public MonitoringPlanViewHolder(Fragment fragment, View rowView){

			this.rootView = rowView;

			this.fragment = fragment;
			// The uncast assignments rely on findViewById's generic return type. A view of another
			// type under an id throws ClassCastException here.
			btnViewLog = rowView.findViewById(R.id.btnViewLog);
			btnLearnMore = rowView.findViewById(R.id.btnLearnMore);
			btnUpdateTracker = rowView.findViewById(R.id.btnUpdateTracker);
			lytSubscriptionStatus = rowView.findViewById(R.id.lytSubscriptionStatus);
			lytMonitoringPlanInfo = rowView.findViewById(R.id.lytMonitoringPlanInfo);
			lytPendingTrackerEntry = rowView.findViewById(R.id.lytPendingTrackerEntry);
			lytBreachedTrackerEntries = rowView.findViewById(R.id.lytBreachedTrackerEntries);
			imgPlanStatus = rowView.findViewById(R.id.imgPlanStatus);
			imgMonitoringPlan = (CachedImageView) rowView
					.findViewById(R.id.imgMonitoringPlan);
			lblPlanStatus = rowView.findViewById(R.id.lblPlanStatus);
			lblName = rowView.findViewById(R.id.lblName);
			lblTrackers = rowView.findViewById(R.id.lblTrackers);
			lblPendingTrackerInfo = (TextViewBase) rowView
					.findViewById(R.id.lblPendingTrackerInfo);
			trackerAdherenceProgress = rowView.findViewById(R.id.prgsTrackerAdherence);
			// The plan image shows the same default icon while loading and on failure. This line
			// needs the layout to contain imgMonitoringPlan, or it throws NullPointerException.
			imgMonitoringPlan.errorResId = R.drawable.monitoring_plan_default_icon;
			imgMonitoringPlan.loadingResId = R.drawable.monitoring_plan_default_icon;

		}
}
