package app.polar.ble;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.polarble.ui.PolarDeviceListActivityDemo;

/**
* Search state listener for the demo device list; does nothing.

*/
public class DemoDeviceListConnectionCallback implements ToolbarController.SearchStateListener
{
    /**
     * The demo activity reference is accepted but not kept, since no search state change needs it.
     */
    public DemoDeviceListConnectionCallback(PolarDeviceListActivityDemo deviceListActivityRef)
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
