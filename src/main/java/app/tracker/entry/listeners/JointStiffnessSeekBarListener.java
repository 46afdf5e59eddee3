/*
 * Keeps the joint stiffness description text in step with the slider. On each progress change it
 * shows the stiffness level label for the seek bar's current position.
 */
package app.tracker.entry.listeners;

import android.widget.SeekBar;

import com.privonex.health.hppatient.customview.seekbar.SeekBarWithLabel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddJointStiffnessEntry;

public class JointStiffnessSeekBarListener implements SeekBarWithLabel.LabelSeekListener {
    public final AddJointStiffnessEntry entry;

    public JointStiffnessSeekBarListener(AddJointStiffnessEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean isFromUser) {
        // Reads the position from painSeekBar rather than from the progress argument, so that
        // position must be a valid index into stiffnessLevels.
        entry.infoTextView.setText(entry.stiffnessLevels[entry.painSeekBar.getSeekPosition()]);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {

    }
}
