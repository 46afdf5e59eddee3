/*
 * Forwards a tap on the ripple save button to the static submitEntry with the held activity, the
 * same call the ECG toolbar menu makes.
 */
package app.tracker.ecg;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.addECGTracker.AddEcgTrackerActivity;

public class EcgSaveClickListener implements RipplesButton.OnRippleClickListener {
	public final AddEcgTrackerActivity activity;

	public EcgSaveClickListener(AddEcgTrackerActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View view) {
		AddEcgTrackerActivity.submitEntry(activity);
	}
}
