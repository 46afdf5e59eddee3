/*
 * Routes toolbar events for the profile screen. Only the back action does anything: it closes the
 * profile activity. Search submissions and both menu callbacks are ignored.
 */
package app.doctorprofile.listeners;

import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorsProfile;

import app.toolbar.ToolbarController;

public class ProfileNavigationListener implements ToolbarController.ToolbarListener {
    public final DoctorsProfile profile;

    public ProfileNavigationListener(DoctorsProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onBack() {
        profile.finish();
    }

    @Override
    public void onSearchSubmit(String query) {
    }

    @Override
    public void onMenuItemClick() {
    }

    @Override
    public void onMenuClick() {
    }
}
