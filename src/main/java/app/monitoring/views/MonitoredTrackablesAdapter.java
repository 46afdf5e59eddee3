/*
 * Binds each row of a monitored-tracker list from a MonitoredTrackablesModel: logging frequency,
 * monitoring frequency, tracker icon and name, and personalized threshold. getView inflates the
 * row layout only when no recycled view is passed in. It then looks up the views and rebinds the
 * fields for the current position. Each text row joins a localized label, a space and the trimmed
 * value, with only the value tinted in the black label color. A row whose value is null or blank
 * is hidden.
 */
package app.monitoring.views;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.handlers.AppUtils;

import app.util.ResourceUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.mytrackers.models.MyTrackerModel;
import com.privonex.health.hppatient.modules.remote_monitoring.model.MonitoredTrackablesModel;

import java.util.List;

public class MonitoredTrackablesAdapter extends BaseAdapter{

	public Fragment fragment;
	public List<MonitoredTrackablesModel> models;
	public Activity activity;


	public MonitoredTrackablesAdapter(Fragment fragment, List<MonitoredTrackablesModel> models, Activity activity){
		this.fragment = fragment;
		// The list is kept by reference, so the adapter shows changes made to it once
		// notifyDataSetChanged is called.
		this.models = models;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			// Inflating through the fragment's activity needs the fragment to be attached when a
			// row is first built, since getActivity() returns null otherwise.
			convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.adapter_monitoring_plan_health_trackers, null);
		}

			// The TextViewBase casts need the layout to hold that view type under each id, or a
			// ClassCastException is thrown.
			ImageView imgTracker = (ImageView) convertView
					.findViewById(R.id.imgTracker);
			TextView lblTrackerName = (TextViewBase) convertView
					.findViewById(R.id.lblTrackerName);
			TextView lblTrackerUpdates = (TextViewBase) convertView
					.findViewById(R.id.lblTrackerUpdates);
			TextView lblMonitoringFrequency = (TextViewBase)convertView
					.findViewById(R.id.lblMonitoringFrequency);
			TextView lblControlRange = (TextViewBase) convertView
					.findViewById(R.id.lblControlRange);
			Activity activity = this.activity;
			MonitoredTrackablesModel monitoredTracker = models.get(position);
			if(monitoredTracker != null) {
				if(monitoredTracker.getLoggingFrequency() != null && !monitoredTracker.getLoggingFrequency().trim().isEmpty()){
					// Example: a logging frequency of " Daily " becomes the label, a space and
					// "Daily", with only "Daily" tinted, because the span runs from 0 to the
					// trimmed value's length.
					SpannableString from = new SpannableString(monitoredTracker.getLoggingFrequency().trim());
					from.setSpan(new ForegroundColorSpan(
							AppUtils.getColor(convertView.getContext(),
									R.color.app_label_black_color)), 0,
							from.length(), 0);
					CharSequence msg = TextUtils.concat(
							convertView.getContext().getString(
									R.string.monitoring_plan_detail_monitored_health_trackers_update_label),
							" ", from);
					lblTrackerUpdates.setText(msg);
					// Visibility is set in both branches because the view may be recycled from a
					// row whose field was hidden or shown.
					lblTrackerUpdates.setVisibility(View.VISIBLE);
				}else {
					lblTrackerUpdates.setVisibility(View.GONE);
				}

				if(monitoredTracker.getMonitoringFrequency() != null && !monitoredTracker.getMonitoringFrequency().trim().isEmpty()){
					SpannableString from = new SpannableString(monitoredTracker.getMonitoringFrequency().trim());
					from.setSpan(new ForegroundColorSpan(
							AppUtils.getColor(convertView.getContext(),
									R.color.app_label_black_color)), 0,
							from.length(), 0);
					CharSequence msg = TextUtils.concat(
							convertView.getContext().getString(
									R.string.monitoring_plan_detail_monitored_health_trackers_monitoring_frequency_label),
							" ", from);
					lblMonitoringFrequency.setText(msg);
					lblMonitoringFrequency.setVisibility(View.VISIBLE);
				}else{
					lblMonitoringFrequency.setVisibility(View.GONE);
				}

				if(monitoredTracker.getTrackable() != null){
					MyTrackerModel tracker = monitoredTracker.getTrackable();
					if(tracker.getName() != null && !tracker.getName().trim().isEmpty()){
						// The icon is resolved from the tracker's name, while the visible label
						// uses its display name passed through translateLabel.
						imgTracker.setImageResource(ResourceUtils.getTrackerResourceId(tracker.getName(), convertView.getContext()));
					}
					if(tracker.getTrackerDisplayName() != null && !tracker.getTrackerDisplayName().trim().isEmpty()){
						lblTrackerName.setText(AppUtils.translateLabel(activity, tracker.getTrackerDisplayName()));
						lblTrackerName.setVisibility(View.VISIBLE);
					}else {
						lblTrackerName.setVisibility(View.GONE);
					}
				}
				if(monitoredTracker.getPersonalizedThreshold() != null && !monitoredTracker.getPersonalizedThreshold().trim().isEmpty()){
					lblControlRange.setVisibility(View.VISIBLE);
					// The threshold is prefixed with a newline so it starts on its own line below
					// the label, and the tint span covers that newline as well.
					SpannableString from = new SpannableString(StringUtils.createBuilder("\n").append(monitoredTracker.getPersonalizedThreshold().trim()).toString());
					from.setSpan(new ForegroundColorSpan(
							AppUtils.getColor(convertView.getContext(),
									R.color.app_label_black_color)), 0,
							from.length(), 0);
					CharSequence msg = TextUtils.concat(
							convertView.getContext().getString(
									R.string.monitoring_plan_detail_monitored_health_trackers_control_range),
							" ", from);
					lblControlRange.setText(msg);
				}else {
					lblControlRange.setVisibility(View.GONE);
				}

			}
			return convertView;
	}

}
