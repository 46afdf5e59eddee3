/*
 * Mirrors the neck listener. Checking wrist unchecks neck, and pulseLocation becomes "Wrist" when
 * checked and "Neck" when unchecked, so the two always hold opposite states.
 */
package app.tracker.entry.listeners;

import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddPulseTrackerEntry;

public class PulseWristSelectListener implements RadioButtonCustom.OnCheckedChangeListener {

    public final AddPulseTrackerEntry entryActivity;

    public PulseWristSelectListener(AddPulseTrackerEntry activity) {
        this.entryActivity = activity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        entryActivity.neckRadioButton.setChecked(!isChecked);
        entryActivity.pulseLocation = isChecked ? "Wrist" : "Neck";
    }
}
