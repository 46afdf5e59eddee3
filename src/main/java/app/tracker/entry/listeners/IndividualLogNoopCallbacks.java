/*
 * Search-state listener for the log-with-graph screen that ignores search open and close events
 * and keeps no reference to the screen.
 */
package app.tracker.entry.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.IndividualTrackerLogWithGraph;

public class IndividualLogNoopCallbacks implements ToolbarController.SearchStateListener {
    public IndividualLogNoopCallbacks(IndividualTrackerLogWithGraph graph) {

    }

    @Override
    public void onSearchOpened() {

    }

    @Override
    public void onSearchClosed() {

    }
}
