/*
 * Handles the location list screen's toolbar: back closes the screen, while search submit, menu
 * and menu item clicks are ignored.
 */
package app.hplist.doctor;

import app.toolbar.ToolbarController;
import com.privonex.health.hppatient.modules.hplist.ui.HPLocationList;

public class LocationListFinishListener implements ToolbarController.ToolbarListener {

    private final HPLocationList activity;

    public LocationListFinishListener(HPLocationList activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        // Only back has an effect; finishing returns control to whichever screen opened the
        // location list.
        activity.finish();
    }

    @Override
    public void onSearchSubmit(String query) {
        // not used here
    }

    @Override
    public void onMenuClick() {
        // not used here
    }

    @Override
    public void onMenuItemClick() {
        // not used here
    }
}
