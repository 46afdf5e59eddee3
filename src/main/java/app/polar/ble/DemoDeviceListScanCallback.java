package app.polar.ble;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.polarble.ui.PolarDeviceListActivityDemo;

/**
* Toolbar listener for the demo device list; back closes the screen.

*/
public class DemoDeviceListScanCallback implements ToolbarController.ToolbarListener
{
    public final PolarDeviceListActivityDemo activity;

    public DemoDeviceListScanCallback(PolarDeviceListActivityDemo deviceListActivityRef)
    {
        this.activity = deviceListActivityRef;
    }

    @Override
    public void onSearchSubmit(String query)
    {
        // no implementation
    }

    @Override
    public void onBack()
    {
        // Back finishes the demo device list screen; the other toolbar events are ignored.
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
