/*
 * Click handler that ends a tracking session early through the activity's stopAdding, the same
 * method the countdown timer calls when it runs out.
 */
package app.polar.ble;

import android.view.View;

import com.privonex.health.hppatient.modules.polarble.ui.PolarSensorTrackerActivity;

/**
* Click listener that stops the sensor tracking.

*/
public final class StopTrackingClickListener implements View.OnClickListener
{
    public final PolarSensorTrackerActivity polarSensorTrackerActivity;

    public StopTrackingClickListener(PolarSensorTrackerActivity activityRef)
    {
        this.polarSensorTrackerActivity = activityRef;
    }

    @Override
    public final void onClick(View view)
    {
        polarSensorTrackerActivity.stopAdding();
    }
}
