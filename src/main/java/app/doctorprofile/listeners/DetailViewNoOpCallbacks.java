/*
 * Ignores search opened and closed events for the detail screen; the constructor accepts the
 * screen but stores nothing.
 */
package app.doctorprofile.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorProfileDetailView;

public class DetailViewNoOpCallbacks implements ToolbarController.SearchStateListener {
    public DetailViewNoOpCallbacks(DoctorProfileDetailView activity) {}

    @Override
    public void onSearchOpened() {}

    @Override
    public void onSearchClosed() {}
}
