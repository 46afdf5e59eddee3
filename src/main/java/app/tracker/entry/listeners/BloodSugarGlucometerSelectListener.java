/*
 * Runs when the glucometer radio button changes state. It forces that button back on, clears the
 * lab test button, and records "Glucometer" as the activity's reading source.
 */
package app.tracker.entry.listeners;

import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddBloodSugerTrackerEntry;

public class BloodSugarGlucometerSelectListener implements RadioButtonCustom.OnCheckedChangeListener {

    public final AddBloodSugerTrackerEntry entryActivity;

    public BloodSugarGlucometerSelectListener(AddBloodSugerTrackerEntry activity) {
        this.entryActivity = activity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // Keep the glucometer option selected after the click is processed
        entryActivity.glucometerRadioButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                entryActivity.glucometerRadioButton.setChecked(true);
            }
        }, 100L);
        // isChecked is ignored, so even an uncheck ends with glucometer selected. The lab test
        // button is cleared right away, before the delayed re-check about 100 ms later.
        entryActivity.labTestRadioButton.setChecked(false);
        entryActivity.readingSource = "Glucometer";
    }
}
