/*
 * Forwards a tap on the ripple save button to the static saveEntry, passing the activity held
 * since construction, so the button and the toolbar menu reach the same save path.
 */
package app.tracker.choice;

import android.view.View;

import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.addTrackerChoiceWithSingleField.AddTrackerChoiceWithSingleFieldActivity;

public class ChoiceSaveClickListener implements RipplesButton.OnRippleClickListener {
	public final AddTrackerChoiceWithSingleFieldActivity activity;

	public ChoiceSaveClickListener(AddTrackerChoiceWithSingleFieldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		AddTrackerChoiceWithSingleFieldActivity.saveEntry(activity);
	}
}
