/*
 * Toolbar listener for the doctor-profile following screen. Only back does anything, by closing
 * that screen; menu, menu-item and search events are ignored.
 */
package app.doctorprofile.listeners;

import app.toolbar.ToolbarController;

import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorsProfileFollowing;

public class DoctorProfileFollowingCallback implements ToolbarController.ToolbarListener {
    public final DoctorsProfileFollowing following;

    public DoctorProfileFollowingCallback(DoctorsProfileFollowing doctorsProfileFollowing) {
        this.following = doctorsProfileFollowing;
    }

    @Override // app.toolbar.ToolbarController.ToolbarListener
    public void onMenuClick() {
    }

    @Override // app.toolbar.ToolbarController.ToolbarListener
    public void onMenuItemClick() {
    }

    @Override // app.toolbar.ToolbarController.ToolbarListener
    public void onSearchSubmit(String query) {
    }

    @Override // app.toolbar.ToolbarController.ToolbarListener
    public void onBack() {
        // Finishing the activity returns the user to the screen that launched it in the back
        // stack.
        this.following.finish();
    }
}
