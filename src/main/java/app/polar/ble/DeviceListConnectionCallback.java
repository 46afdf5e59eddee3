package app.polar.ble;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.polarble.ui.PolarDeviceListActivity;

/**
* Search state listener for the device list; does nothing.

*/
public class DeviceListConnectionCallback implements ToolbarController.SearchStateListener
{
    /**
     * The activity reference is accepted but not kept, since no search state change needs it.
     */
    public DeviceListConnectionCallback(PolarDeviceListActivity activityRef)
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
