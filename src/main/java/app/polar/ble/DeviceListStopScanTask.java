/*
 * Runnable that stops the device list's scan by passing the activity's scan callback to its
 * scanner, so that the scan started with that callback is the one that ends.
 */
package app.polar.ble;

import com.privonex.health.hppatient.modules.polarble.ui.PolarDeviceListActivity;

/**
* Stops the running device scan.

*/
public class DeviceListStopScanTask implements Runnable
{
    public final PolarDeviceListActivity activity;
    public DeviceListStopScanTask(PolarDeviceListActivity activityRef)
    {
        this.activity = activityRef;
    }

    @Override
    public void run()
    {
        try
        {
            activity.scanner.stopScan(activity.scanCallback);
        }
        catch (Exception e)
        {
            // Exceptions from stopScan are printed and swallowed, so the task never throws.
            e.printStackTrace();
        }
    }
}
