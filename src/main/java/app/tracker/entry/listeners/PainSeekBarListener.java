/*
 * Keeps the pain screen's info text in step with its seek bar. Each progress change shows the
 * translated intensity label for the current position. Touch start and stop do nothing.
 */
package app.tracker.entry.listeners;

import android.widget.SeekBar;

import app.ui.handlers.AppUtils;
import com.privonex.health.hppatient.customview.seekbar.SeekBarWithLabel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddPainTrackerEntry;

public class PainSeekBarListener implements SeekBarWithLabel.LabelSeekListener {
    public final AddPainTrackerEntry activity;

    public PainSeekBarListener(AddPainTrackerEntry activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // The index comes from painSeekBar.getSeekPosition, not from the progress argument, and it
        // must fall within intensityOptions.
        activity.infoText.setText(AppUtils.translateLabel(activity, activity.intensityOptions[activity.painSeekBar.getSeekPosition()]));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
