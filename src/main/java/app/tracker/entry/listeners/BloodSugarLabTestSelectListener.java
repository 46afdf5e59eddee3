/*
 * Runs when the lab test radio button changes state. It forces that button back on, clears the
 * glucometer button, and sets the activity's reading source to "Lab Test".
 */
package app.tracker.entry.listeners;

import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddBloodSugerTrackerEntry;

public class BloodSugarLabTestSelectListener implements RadioButtonCustom.OnCheckedChangeListener {

    public final AddBloodSugerTrackerEntry entryActivity;

    public BloodSugarLabTestSelectListener(AddBloodSugerTrackerEntry activity) {
        this.entryActivity = activity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // Keep the lab test option selected after the click is processed
        entryActivity.labTestRadioButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                entryActivity.labTestRadioButton.setChecked(true);
            }
        }, 100L);
        // isChecked is never read, so any change, even an uncheck, ends with lab test selected and
        // glucometer cleared.
        entryActivity.glucometerRadioButton.setChecked(false);
        entryActivity.readingSource = "Lab Test";
    }
}
