/*
 * Keeps sleepQuality in step with the Disturbed radio and makes the three radios behave as one
 * group. It writes the chosen label into the entry and sets the other radios itself.
 */
package app.tracker.entry.listeners;

import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddSleepTrackerEntry;

/**
 * The "Disturbed" radio handler. Checking it unchecks the other two options; unchecking it falls
 * back to "Good".
 */
public class SleepQualityDisturbedRadioListener implements RadioButtonCustom.OnCheckedChangeListener {

    public final AddSleepTrackerEntry entry;

    public SleepQualityDisturbedRadioListener(AddSleepTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        if (isChecked) {
            entry.sleepQuality = "Disturbed";
            // Inside this branch isChecked is true, so both of the other radios are always
            // unchecked.
            entry.restfulRadio.setChecked(!isChecked);
            entry.goodRadio.setChecked(!isChecked);
        } else {
            entry.sleepQuality = "Good";
            // Checking "Good" may fire its own listener in turn.
            entry.goodRadio.setChecked(true);
        }
    }
}
