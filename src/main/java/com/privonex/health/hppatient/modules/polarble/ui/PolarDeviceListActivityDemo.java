package com.privonex.health.hppatient.modules.polarble.ui;

/**
 * The demo entry to the heart rate sensor list; it behaves as the list itself.
 */
public class PolarDeviceListActivityDemo extends PolarDeviceListActivity {

    @Override
    public String getActivityId() {
        // Only the id differs. Layout, scanning and results come from the list.
        return "PolarDeviceListActivityDemo";
    }
}
