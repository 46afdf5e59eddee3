package app.tracker.entry.listeners;

import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddSleepTrackerEntry;

/**
 * The "Disturbed" radio handler. Checking it unchecks the other two options; unchecking it falls
 * back to "Good".
 */
public class SleepQualityRadioListener2 implements RadioButtonCustom.OnCheckedChangeListener {

    public final AddSleepTrackerEntry entry;

    public SleepQualityRadioListener2(AddSleepTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        if (isChecked) {
            entry.sleepQuality = "Disturbed";
            entry.restfulRadio.setChecked(!isChecked);
            entry.goodRadio.setChecked(!isChecked);
        } else {
            entry.sleepQuality = "Good";
            // Checking "Good" may fire its own listener in turn.
            entry.goodRadio.setChecked(true);
        }
    }
}
