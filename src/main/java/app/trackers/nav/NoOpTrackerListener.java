/*
 * Search-state listener for the tracker selection screen. Its constructor ignores the tracker, and
 * opening or closing search does nothing.
 */
package app.trackers.nav;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.mytrackers.activity.HealthSelectTracker;

public class NoOpTrackerListener implements ToolbarController.SearchStateListener {
    public NoOpTrackerListener(HealthSelectTracker tracker) {

    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
