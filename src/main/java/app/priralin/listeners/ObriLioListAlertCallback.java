/*
 * Toolbar listener for ObriLioListActivity: back finishes the activity, while search, menu and
 * menu-item events are ignored.
 */
package app.priralin.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.obrilio.ui.ObriLioListActivity;

public class ObriLioListAlertCallback implements ToolbarController.ToolbarListener {
    public final ObriLioListActivity activity;

    public ObriLioListAlertCallback(ObriLioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchSubmit(String search) {

    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onMenuItemClick() {

    }
}
