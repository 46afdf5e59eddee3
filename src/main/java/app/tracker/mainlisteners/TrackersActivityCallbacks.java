/*
 * Toolbar callbacks for the main trackers screen. Back closes the activity; menu, menu-item and
 * search events do nothing.
 */
package app.tracker.mainlisteners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_main.MyTrackersActivity;

public class TrackersActivityCallbacks implements ToolbarController.ToolbarListener {
    public final MyTrackersActivity activity;

    public TrackersActivityCallbacks(MyTrackersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onMenuClick() {
    }

    @Override
    public void onMenuItemClick() {
    }

    @Override
    public void onSearchSubmit(String query) {
    }
}
