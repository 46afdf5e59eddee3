/*
 * Ignores search opened and closed events for the full-list screen; the constructor accepts that
 * screen but stores nothing, so instances carry no state.
 */
package app.doctorprofile.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorProfileDetailFullListView;

public class FullListNoOpCallbacks implements ToolbarController.SearchStateListener {
    public FullListNoOpCallbacks(DoctorProfileDetailFullListView activity) {}

    @Override
    public void onSearchOpened() {}

    @Override
    public void onSearchClosed() {}
}
