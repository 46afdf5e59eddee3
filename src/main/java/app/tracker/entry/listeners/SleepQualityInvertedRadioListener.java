/*
 * Keeps sleepQuality and the sleep screen's radios in step for a Good choice. A true check sets
 * Good and clears the restful and disturbed radios, while a false one falls back to Restful and
 * checks the restful radio.
 */
package app.tracker.entry.listeners;

import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddSleepTrackerEntry;

public class SleepQualityInvertedRadioListener implements RadioButtonCustom.OnCheckedChangeListener {
    public final AddSleepTrackerEntry entry;

    public SleepQualityInvertedRadioListener(AddSleepTrackerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onCheckedChanged(boolean check) {
        if (check) {
            entry.sleepQuality = "Good";
            // Inside this branch check is true, so !check always passes false.
            entry.restfulRadio.setChecked(!check);
            entry.disturbedRadio.setChecked(!check);
        } else {
            entry.sleepQuality = "Restful";
            entry.restfulRadio.setChecked(true);
        }
    }
}
