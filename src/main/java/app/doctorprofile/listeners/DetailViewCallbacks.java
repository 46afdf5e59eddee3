/*
 * Toolbar callbacks for the doctor profile detail screen: only the back action does anything,
 * finishing that screen, while search submit and both menu callbacks are left empty and have no
 * effect.
 */
package app.doctorprofile.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorProfileDetailView;

public class DetailViewCallbacks implements ToolbarController.ToolbarListener {
    public final DoctorProfileDetailView detailView;

    public DetailViewCallbacks(DoctorProfileDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onSearchSubmit(String query) {}

    @Override
    public void onMenuItemClick() {}

    @Override
    public void onMenuClick() {}

    @Override
    public void onBack() {
        // Back finishes the screen this listener was built with.
        detailView.finish();
    }
}
