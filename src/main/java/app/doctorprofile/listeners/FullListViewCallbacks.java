/*
 * Toolbar callbacks for the full-list screen: back finishes it, and search submit and both menu
 * callbacks are empty, so they have no effect.
 */
package app.doctorprofile.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorProfileDetailFullListView;

public class FullListViewCallbacks implements ToolbarController.ToolbarListener {
    public final DoctorProfileDetailFullListView fullListView;

    public FullListViewCallbacks(DoctorProfileDetailFullListView activity) {
        fullListView = activity;
    }

    @Override
    public void onSearchSubmit(String query) {}

    @Override
    public void onMenuItemClick() {}

    @Override
    public void onMenuClick() {}

    @Override
    public void onBack() {
        // Finishes the activity passed to the constructor.
        fullListView.finish();
    }
}
