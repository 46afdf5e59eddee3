package app.polar.ble;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.polarble.ui.PolarSensorTrackerActivity;

/**
* Search state listener for the sensor tracker; does nothing.

*/
public class SensorTrackerConnectionCallback implements ToolbarController.SearchStateListener
{
    /**
     * The activity reference is accepted but not kept, since no search state change needs it.
     */
    public SensorTrackerConnectionCallback(PolarSensorTrackerActivity activityRef)
    {
        //no implementation
    }

    @Override
    public void onSearchOpened()
    {
        //no implementation
    }

    @Override
    public void onSearchClosed()
    {
        //no implementation
    }
}
