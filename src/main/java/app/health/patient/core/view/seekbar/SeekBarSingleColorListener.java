package app.health.patient.core.view.seekbar;

import android.widget.SeekBar;

import com.privonex.health.hppatient.customview.seekbar.SeekBarSingleColor;

/**
 * When the finger lifts, snaps the bar to the nearest of the view's steps.
 */
public class SeekBarSingleColorListener implements SeekBar.OnSeekBarChangeListener {
    public final SeekBarSingleColor view;

    public SeekBarSingleColorListener(SeekBarSingleColor view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Steps are laid over 100 progress units: stepCount 4 gives a step of 25, and progress 60
        // rounds to 2 steps, which is 50.
        int step = 100 / view.stepCount;
        seekBar.setProgress(Math.round(seekBar.getProgress() / (float) step) * step);
    }
}
