/*
 * Runnable that stops the demo device list's scan by giving the activity's scanner the activity's
 * own scan callback, so that the scan started with that callback is the one that ends.
 */
package app.polar.ble;

import com.privonex.health.hppatient.modules.polarble.ui.PolarDeviceListActivityDemo;

/**
* Stops the running device scan of the demo device list.

*/
public class DemoDeviceListStopScanTask implements Runnable
{
    public final PolarDeviceListActivityDemo activity;

    public DemoDeviceListStopScanTask(PolarDeviceListActivityDemo deviceListActivityRef)
    {
        this.activity = deviceListActivityRef;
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
            // Any exception from stopScan is printed and swallowed, so run never throws to whoever
            // posted the task.
            e.printStackTrace();
        }
    }
}
