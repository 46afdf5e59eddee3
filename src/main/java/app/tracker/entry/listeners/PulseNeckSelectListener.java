/*
 * Keeps the neck and wrist radio buttons opposite. The wrist button takes the inverse of the neck
 * state, and pulseLocation becomes "Neck" when neck is checked and "Wrist" otherwise.
 */
package app.tracker.entry.listeners;

import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddPulseTrackerEntry;

public class PulseNeckSelectListener implements RadioButtonCustom.OnCheckedChangeListener {

    public final AddPulseTrackerEntry entryActivity;

    public PulseNeckSelectListener(AddPulseTrackerEntry activity) {
        this.entryActivity = activity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        entryActivity.wristRadioButton.setChecked(!isChecked);
        entryActivity.pulseLocation = isChecked ? "Neck" : "Wrist";
    }
}
