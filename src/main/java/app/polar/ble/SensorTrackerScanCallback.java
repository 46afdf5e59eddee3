package app.polar.ble;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.polarble.ui.PolarSensorTrackerActivity;

/**
* Toolbar listener for the sensor tracker; back goes to the activity's back handling.

*/
public class SensorTrackerScanCallback implements ToolbarController.ToolbarListener
{
    public final PolarSensorTrackerActivity activity;

    public SensorTrackerScanCallback(PolarSensorTrackerActivity activityRef)
    {
        this.activity = activityRef;
    }

    @Override
    public void onSearchSubmit(String query)
    {
        // no implementation
    }

    @Override
    public void onBack()
    {
        // Back is routed to the activity's own back handling instead of finishing the screen
        // directly.
        activity.handleBackPress();
    }

    @Override
    public void onMenuClick()
    {
        // no implementation
    }

    @Override
    public void onMenuItemClick()
    {
        // no implementation
    }
}
