/*
 * Binds one custom radio button to the choice entry activity: every checked-state change, whether
 * on or off, calls selectOption with that button and true, so the isChecked value is not passed
 * on.
 */
package app.tracker.choice;

import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.addTrackerChoiceWithSingleField.AddTrackerChoiceWithSingleFieldActivity;

public class RadioChoiceCheckedListener implements RadioButtonCustom.OnCheckedChangeListener {
	public final AddTrackerChoiceWithSingleFieldActivity activity;
	public final RadioButtonCustom radioButton;

	public RadioChoiceCheckedListener(AddTrackerChoiceWithSingleFieldActivity activity, RadioButtonCustom radioButton) {
		this.activity = activity;
		this.radioButton = radioButton;
	}

	@Override
	public void onCheckedChanged(boolean isChecked) {
		activity.selectOption(radioButton, true);
	}
}
