/*
 * Countdown that drives a tracking session on the sensor tracker screen. Each tick stores the
 * remaining whole seconds in the activity, shows them as minutes and seconds with a blinking
 * separator, and steps the heart icon through its frames. When the countdown finishes, it resets
 * the session counters and calls the activity's stopAdding.
 */
package app.polar.ble;

import android.os.CountDownTimer;

import com.privonex.health.hppatient.modules.polarble.ui.PolarSensorTrackerActivity;

public class SensorTrackerCountdownTimer extends CountDownTimer
{
    public final PolarSensorTrackerActivity activity;
    /**
     * Session length of 300000 ms, which is five minutes.
     */
    public static final long TIME_MILLIS = 300000;
    public static final int ZERO_SECONDS = 0;
    public static final long MILLIS_PER_SECOND = 1000L;
    public static final int SECONDS_MINUTE_DIVISOR = 60;
    public static final int ANIMATION_FLAG_DIVISOR = 2;
    public static final String DIGITS = "%02d";
    public static final String COLON = ":";
    public static final String SPACE = " ";

    public SensorTrackerCountdownTimer(PolarSensorTrackerActivity activityRef, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activityRef;
    }

    @Override
    public void onFinish()
    {
        // Resetting sessionFlag makes the next session's icon cycle start again at the first
        // frame.
        activity.sessionFlag = 0;
        activity.sessionCount = 0;
        activity.stopAdding();
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // set timer
        activity.sessionCount = (int)(millisUntilFinished / MILLIS_PER_SECOND);
        int seconds = activity.sessionCount;
        if (seconds < 0)
        {
            seconds = ZERO_SECONDS;
        }

        // The separator alternates with the parity of the seconds. For example, 125 seconds
        // formats as 02 05 with a space, and 124 as 02:04 with a colon.
        String format = DIGITS + (seconds % ANIMATION_FLAG_DIVISOR == 0 ? COLON : SPACE) + DIGITS;
        String timeText = String.format(format, seconds / SECONDS_MINUTE_DIVISOR, seconds % SECONDS_MINUTE_DIVISOR);
        activity.timerText.setText(timeText);

        //animate heart
        activity.iconImage.setImageResource(activity.sessionCount == ZERO_SECONDS ? activity.heartRateIcons[0]  :
            activity.heartRateIcons[activity.sessionFlag++ % activity.heartRateIcons.length]);
    }
}
