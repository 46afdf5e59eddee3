/*
 * Keeps sleepQuality and the sleep screen's radios in step for a Restful choice. A true check sets
 * Restful and clears the good and disturbed radios, while a false one reverts to Good and checks
 * the good radio.
 */
package app.tracker.entry.listeners;

import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddSleepTrackerEntry;

public class SleepQualityRadioListener implements RadioButtonCustom.OnCheckedChangeListener {
    public final AddSleepTrackerEntry entry;

    public SleepQualityRadioListener(AddSleepTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onCheckedChanged(boolean check) {
        if (check) {
            entry.sleepQuality = "Restful";
            // Here !check is always false, which unchecks the other two options.
            entry.goodRadio.setChecked(!check);
            entry.disturbedRadio.setChecked(!check);
        } else {
            entry.sleepQuality = "Good";
            entry.goodRadio.setChecked(true);
        }
    }
}
