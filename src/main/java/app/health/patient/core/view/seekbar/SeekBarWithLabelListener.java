package app.health.patient.core.view.seekbar;

import android.widget.SeekBar;

import com.privonex.health.hppatient.customview.seekbar.SeekBarWithLabel;

/**
 * Passes the bar's changes on to the view's listener and, when the finger lifts, snaps the bar to
 * the nearest label.
 */
public class SeekBarWithLabelListener implements SeekBar.OnSeekBarChangeListener {
    public final SeekBarWithLabel view;

    public SeekBarWithLabelListener(SeekBarWithLabel view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (view.listener != null) {
            view.listener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (view.listener != null) {
            view.listener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Snaps to a label over 100 units: minValue 0 and maxValue 4 give a step of 25, so
        // progress 40 becomes 50.
        int step = 100 / (view.maxValue - view.minValue);
        seekBar.setProgress(Math.round(seekBar.getProgress() / (float) step) * step);
        // Progress is snapped first, so the outer listener reads the snapped value. setProgress
        // also reaches onProgressChanged above, with fromUser false.
        if (view.listener != null) {
            view.listener.onStopTrackingTouch(seekBar);
        }
    }
}
