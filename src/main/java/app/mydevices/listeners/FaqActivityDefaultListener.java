/*
 * Toolbar listener for the devices screen. Back finishes the activity, the menu button calls
 * openFaq with the value 157, and search submit and menu-item events are ignored.
 */
package app.mydevices.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.mydevices.ui.MyDevicesActivity;

/* My devices toolbar listener */
public class FaqActivityDefaultListener implements ToolbarController.ToolbarListener {
    public final MyDevicesActivity activity;

    public FaqActivityDefaultListener(MyDevicesActivity activity) {
        this.activity = activity;
    }
    @Override public void onBack()         { activity.finish(); }
    @Override public void onSearchSubmit(String query) {}
    @Override public void onMenuClick()    {
        int statusCode = MyDevicesActivity.sStatusCode;
        activity.openFaq(157);
    }
    @Override public void onMenuItemClick() {}
}
