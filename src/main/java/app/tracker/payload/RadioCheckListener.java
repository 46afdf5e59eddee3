/*
 * Ties one radio button to the activity: every checked-state change calls selectRadioButton with
 * that button and true.
 */
package app.tracker.payload;

import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.addTrackerSeekBarWithSingleField.AddTrackerSeekBarWithSingleFieldActivity;

/** Selects the given radio button in the activity when its checked state changes. */
public class RadioCheckListener implements RadioButtonCustom.OnCheckedChangeListener {

    public final AddTrackerSeekBarWithSingleFieldActivity activity;
    public final RadioButtonCustom radioButton;

    public RadioCheckListener(AddTrackerSeekBarWithSingleFieldActivity activity, RadioButtonCustom radioButton) {
        this.activity = activity;
        this.radioButton = radioButton;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // isChecked is not consulted, so becoming unchecked makes the same call as becoming
        // checked.
        activity.selectRadioButton(radioButton, true);
    }
}
