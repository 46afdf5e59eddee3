/*
 * Search-state listener for the main trackers screen that ignores search open and close events and
 * keeps no reference to the activity.
 */
package app.tracker.mainlisteners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_main.MyTrackersActivity;

public class TrackersActivityNoopCallbacks implements ToolbarController.SearchStateListener{
    public TrackersActivityNoopCallbacks(MyTrackersActivity activity) {
    }

    @Override
    public void onSearchOpened() {}

    @Override
    public void onSearchClosed() {}
}
