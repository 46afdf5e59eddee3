/*
 * Search-state listener for the FAQ toolbar that ignores search opening and closing; the activity
 * given to the constructor is not kept.
 */
package app.mydevices.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.mydevices.ui.MyDeviceFAQActivity;

/** FAQ search state listener; no-op */
public class NoOpFaqListener implements ToolbarController.SearchStateListener {
    public NoOpFaqListener(MyDeviceFAQActivity activity) {}
    @Override public void onSearchOpened() {}
    @Override public void onSearchClosed() {}
}
