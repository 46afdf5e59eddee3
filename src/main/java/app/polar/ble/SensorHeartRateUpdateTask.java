/*
 * Runnable that writes a pulse reading into the sensor tracker's views: the given model's value as
 * bpm text, then the high, average and low over the activity's pulseEntries. The model doubles as
 * the Comparator used to pick the maximum and minimum entries.
 */
package app.polar.ble;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.models.sensor.PulseModel;
import com.privonex.health.hppatient.modules.polarble.ui.PolarSensorTrackerActivity;

import java.util.Collections;

/**
* Shows the latest pulse reading and the high, average and low values.
*/
public class SensorHeartRateUpdateTask implements Runnable
{
    public final PolarSensorTrackerActivity activity;
    public final PulseModel model;

    public SensorHeartRateUpdateTask(PolarSensorTrackerActivity activityRef, PulseModel modelRef)
    {
        this.activity = activityRef;
        this.model = modelRef;
    }

    @Override
    public void run()
    {
        activity.bpValueText.setText(String.format(activity.getResources().getString(R.string.bpm_value), model.getValue(), activity.getResources().getString(R.string.bpm)));
        // With an empty pulseEntries list, Collections.max throws before anything is set, and the
        // catch leaves the high, average and low texts as they were.
        try
        {
            activity.highText.setText(Collections.max(activity.pulseEntries, model).getValue());
            // Average is pulseSum divided by the number of entries, so pulseSum must cover exactly
            // the readings held in pulseEntries for the figure to match.
            activity.avgText.setText("" + (activity.pulseSum / activity.pulseEntries.size()));
            activity.lowText.setText(Collections.min(activity.pulseEntries, model).getValue());
        }
        catch (Exception ex)
        {
            String tag = activity.logTag;
            ex.toString();
        }
    }
}
