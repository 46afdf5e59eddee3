package app.polar.ble;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.polarble.ui.PolarDeviceListActivity;

/**
* Toolbar listener for the device list; back closes the screen.

*/
public class DeviceListScanCallback implements ToolbarController.ToolbarListener
{
    public final PolarDeviceListActivity activity;

    public DeviceListScanCallback(PolarDeviceListActivity activityRef)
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
        // Back finishes the device list screen; the other toolbar events are ignored.
        activity.finish();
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
