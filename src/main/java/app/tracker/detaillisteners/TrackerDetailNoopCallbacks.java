/*
 * Search-state listener for the tracker detail screen that ignores search open and close events;
 * the constructor keeps no reference to the screen.
 */
package app.tracker.detaillisteners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_tracker_detail_views.TrackerDetailViewWithHistory;

public class TrackerDetailNoopCallbacks implements ToolbarController.SearchStateListener{
    public TrackerDetailNoopCallbacks(TrackerDetailViewWithHistory detailView) {
    }
    @Override
    public void onSearchOpened() {}

    @Override
    public void onSearchClosed() {}
}
