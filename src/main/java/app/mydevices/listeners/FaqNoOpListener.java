/*
 * Search-state listener for the devices toolbar that ignores search opening and closing; the
 * activity given to the constructor is not kept.
 */
package app.mydevices.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.mydevices.ui.MyDevicesActivity;

/** Toolbar search state listener; no-op */
public class FaqNoOpListener implements ToolbarController.SearchStateListener {
    public FaqNoOpListener(MyDevicesActivity activity) {}
    @Override public void onSearchOpened() {}
    @Override public void onSearchClosed() {}
}
