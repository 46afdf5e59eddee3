/*
 * Click handler that starts a tracking session. It marks the activity as adding, keeps the screen
 * on while tracking, swaps the start button for the info text and the stop button, and resets the
 * pulse sum. Finally it starts a new countdown on the activity.
 */
package app.polar.ble;

import android.view.View;
import android.view.WindowManager;

import com.privonex.health.hppatient.modules.polarble.ui.PolarSensorTrackerActivity;

/**
* Begins the tracker for sensors add flow.

*/
public final class StartTrackingClickListener implements View.OnClickListener
{
    public final PolarSensorTrackerActivity polarSensorTrackerActivity;

    public StartTrackingClickListener(PolarSensorTrackerActivity activityRef)
    {
        this.polarSensorTrackerActivity = activityRef;
    }

    @Override
    public final void onClick(View view)
    {
        polarSensorTrackerActivity.adding = true;
        polarSensorTrackerActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        polarSensorTrackerActivity.startButton.setVisibility(View.GONE);
        polarSensorTrackerActivity.infoText.setVisibility(View.VISIBLE);
        polarSensorTrackerActivity.pulseSum = 0;
        polarSensorTrackerActivity.stopButton.setVisibility(View.VISIBLE);

        // A 1000 ms interval makes onTick run roughly once per second over the 300000 ms session,
        // matching the seconds display.
        polarSensorTrackerActivity.timer = new SensorTrackerCountdownTimer(polarSensorTrackerActivity, SensorTrackerCountdownTimer.TIME_MILLIS, 1000);
        polarSensorTrackerActivity.timer.start();
    }
}
